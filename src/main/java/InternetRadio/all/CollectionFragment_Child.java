package InternetRadio.all;

import android.support.v4.app.Fragment;
import android.widget.CheckBox;

public class CollectionFragment_Child extends Fragment {
	public CollectionFragment_Child() {
	}
	public CollectionFragment_Child(CheckBox p0) {
		// TODO #5
	}
	public void delete() {
		// TODO #5
	}
	public void edite(boolean p0) {
		// TODO #5
	}
	public boolean isAllSelect() {
		// TODO #5
		return false;
	}
	public void notifyDataSetChanged() {
		// TODO #5
	}
	public void playIndexChanged() {
		// TODO #5
	}
	public void select(boolean p0) {
		// TODO #5
	}
	public boolean setEdit() {
		// TODO #5
		return false;
	}
}
