package InternetRadio.all;

import InternetRadio.all.lib.AdaptiveImageView;
import InternetRadio.all.lib.BaseFragment;
import android.support.v4.view.ViewPager;

public class PlayImageFragment extends BaseFragment {
	public void setAllLayout(AdaptiveImageView p0) {
		// TODO #8
	}
	public void setmPager(ViewPager p0) {
		// TODO #8
	}
}
