package cn.soltetro.protocol;

import InternetRadio.all.lib.BaseFragmentActivity;
import android.os.Handler;
import java.util.ArrayList;

public class GetFriendListPage {
	public GetFriendListPage(String p0, String p1, Handler p2, BaseFragmentActivity p3) {
		// TODO #6
	}
	public ArrayList<FriendsPageData> mData;
	public void refresh(String p0, String p1, Handler p2, BaseFragmentActivity p3) {
		// TODO #6
	}
}
