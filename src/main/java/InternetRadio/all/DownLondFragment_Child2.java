package InternetRadio.all;

import android.support.v4.app.Fragment;

public class DownLondFragment_Child2 extends Fragment {
	public void delete() {
		// TODO #7
	}
	public void edite(boolean p0) {
		// TODO #7
	}
	public boolean isAllSelect() {
		// TODO #7
		return false;
	}
	public void pause() {
		// TODO #7
	}
	public void refreshListData() {
		// TODO #7
	}
	public void select(boolean p0) {
		// TODO #7
	}
	public boolean setEdit() {
		// TODO #7
		return false;
	}
}
