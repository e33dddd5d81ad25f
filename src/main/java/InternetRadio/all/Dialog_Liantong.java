package InternetRadio.all;

import android.app.AlertDialog;
import android.content.Context;

/** The data package's tip dialog: one text and an OK button */
public class Dialog_Liantong {
	private Context mContext;

	public Dialog_Liantong(Context context) {
		mContext = context;
	}

	public void show(int resId) {
		new AlertDialog.Builder(mContext).setMessage(resId).setPositiveButton(R.string.yes, null).show();
	}
}
