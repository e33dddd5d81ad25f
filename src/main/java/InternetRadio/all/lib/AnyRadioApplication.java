/*
 * At start-up it stores the application context in a static, picks the app's external files folder
 * (or internal files when that is unavailable), derives the download and image folder paths under
 * it and creates those folders, and initialises ImageLoader with defaults. The static helpers
 * build display options for album covers and DJ photos and name the SIM's operator.
 * BaseFragmentActivity.onCreate fills mActivityList through addActivity. The statics are only
 * valid after onCreate has run.
 */
package InternetRadio.all.lib;

import InternetRadio.all.R;
import InternetRadio.all.downloadmanager.DownloadManager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import cn.soltetro.utils.PlayManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;

public class AnyRadioApplication extends Application {
	public static Context mContext;
	/** The app's storage folder, ending with a separator */
	public static String gFilePath;
	public static String gFileFolderDownload;
	public static String gFileFolderDownImage;
	public static PlayManager gPlayManager;
	public static DownloadManager gDownloadManager;

	/** The screens open now, oldest first */
	public ArrayList<Activity> mActivityList = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		mContext = getApplicationContext();
		File base = getExternalFilesDir(null);
		// getExternalFilesDir returns null when shared storage is not available.
		if (base == null)
			base = getFilesDir();
		// gFilePath ends with a separator so folder names can be appended directly. The two folder
		// paths themselves carry no trailing separator.
		gFilePath = base.getAbsolutePath() + File.separator;
		gFileFolderDownload = gFilePath + "download";
		gFileFolderDownImage = gFilePath + "image";
		// mkdirs also succeeds quietly when the folders already exist; its result is not checked.
		new File(gFileFolderDownload).mkdirs();
		new File(gFileFolderDownImage).mkdirs();
		// Must run before any displayImage call, such as those in the list adapters.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public void addActivity(Activity activity) {
		// The contains check keeps a screen from being listed twice.
		if (!mActivityList.contains(activity))
			mActivityList.add(activity);
	}

	public static DisplayImageOptions getAlbumRoundOption(Context context) {
		// 8 dp converted to pixels. For example, density 2.0 gives a 16 px corner radius.
		int radius = (int) (8 * context.getResources().getDisplayMetrics().density);
		return new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true).cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(radius)).build();
	}

	public static DisplayImageOptions getDjOption() {
		return new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.mine_user_photo_default)
				.showImageForEmptyUri(R.drawable.mine_user_photo_default)
				.showImageOnFail(R.drawable.mine_user_photo_default).cacheInMemory(true).cacheOnDisk(true).build();
	}

	/** "China Unicom", "China Mobile", "China Telecom" from the SIM's operator code, else its name */
	public static String getOperatorsType() {
		// Reads mContext, so it depends on onCreate having run.
		TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		String op = tm.getSimOperator();
		if (op == null)
			return "";
		// The operator code is the country code 460 (China) plus a network number. Each group of
		// three maps to one operator.
		if (op.equals("46001") || op.equals("46006") || op.equals("46009"))
			return "China Unicom";
		if (op.equals("46000") || op.equals("46002") || op.equals("46007"))
			return "China Mobile";
		if (op.equals("46003") || op.equals("46005") || op.equals("46011"))
			return "China Telecom";
		// Any other code falls back to the SIM's operator name, or "" when there is none.
		String name = tm.getSimOperatorName();
		return name == null ? "" : name;
	}
}
