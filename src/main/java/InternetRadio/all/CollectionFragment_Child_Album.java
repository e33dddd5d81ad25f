package InternetRadio.all;

import android.support.v4.app.Fragment;
import android.widget.CheckBox;

public class CollectionFragment_Child_Album extends Fragment {
	public CollectionFragment_Child_Album() {
	}
	public CollectionFragment_Child_Album(CheckBox p0) {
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
	public void select(boolean p0) {
		// TODO #5
	}
	public boolean setEdit() {
		// TODO #5
		return false;
	}
}
