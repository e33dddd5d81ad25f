package InternetRadio.all;

import android.support.v4.app.Fragment;

public class PlayListFragment extends Fragment {
	public void refreshAdapter() {
		// TODO #8
	}
	public void setShow(boolean p0) {
		// TODO #8
	}
	public void setSubTitle(String p0) {
		// TODO #8
	}
	public void setTitle(String p0) {
		// TODO #8
	}
}
