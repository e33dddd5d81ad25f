package InternetRadio.all;

import InternetRadio.all.lib.AdaptiveImageView;
import InternetRadio.all.lib.AnyRadioApplication;
import InternetRadio.all.lib.BaseFragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.soltetro.protocol.ChaptersData;
import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.utils.PlayManager;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The player's cover page: the logo of what plays (a chapter shows its album's). Given the page's
 * background view (setAllLayout) the cover is shown there too, faintly; a tap on the cover turns
 * the pager (setmPager) to its next page.
 */
public class PlayImageFragment extends BaseFragment {
	private AdaptiveImageView mAllLayout;
	private ViewPager mPager;
	private ImageView mCover;

	public void setAllLayout(AdaptiveImageView allLayout) {
		mAllLayout = allLayout;
	}

	public void setmPager(ViewPager pager) {
		mPager = pager;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mCover = new ImageView(getActivity());
		mCover.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		mCover.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPager != null && mPager.getAdapter() != null)
					mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mPager.getAdapter().getCount());
			}
		});
		return mCover;
	}

	@Override
	public void onResume() {
		super.onResume();
		GeneralBaseData d = PlayManager.getInstance().getCurPlayData();
		if (d == null)
			return;
		String logo = d instanceof ChaptersData && ((ChaptersData) d).album != null ? ((ChaptersData) d).album.logo : d.logo;
		ImageLoader.getInstance().displayImage(logo, mCover, AnyRadioApplication.getAlbumRoundOption(getActivity()));
		if (mAllLayout != null) {
			mAllLayout.setAlpha(0.2f);
			ImageLoader.getInstance().displayImage(logo, mAllLayout);
		}
	}
}
