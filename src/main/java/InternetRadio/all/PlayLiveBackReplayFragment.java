package InternetRadio.all;

import android.support.v4.app.Fragment;

public class PlayLiveBackReplayFragment extends Fragment {
	public void refresh() {
		// TODO #8
	}
	public void setSubTitle(String p0) {
		// TODO #8
	}
	public void setTitle(String p0) {
		// TODO #8
	}
}
