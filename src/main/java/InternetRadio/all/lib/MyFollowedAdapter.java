package InternetRadio.all.lib;

import android.content.Context;
import android.widget.BaseAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import cn.soltetro.protocol.DjData;
import java.util.ArrayList;

public class MyFollowedAdapter extends BaseAdapter {
	public MyFollowedAdapter(ArrayList<DjData> p0, Context p1, CheckBox p2) {
		// TODO #6
	}
	public void deleteSelectedItem() {
		// TODO #6
	}
	public void deleteSelectedItemNoLogin() {
		// TODO #6
	}
	public boolean isSelectAll() {
		// TODO #6
		return false;
	}
	public void isSelectAll(boolean p0) {
		// TODO #6
	}
	public void setAdapter(ArrayList<DjData> p0) {
		// TODO #6
	}
	public void setEditState(boolean p0) {
		// TODO #6
	}
	public int getCount() {
		// TODO #6
		return 0;
	}
	public Object getItem(int position) {
		// TODO #6
		return null;
	}
	public long getItemId(int position) {
		return position;
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		// TODO #6
		return null;
	}
}
