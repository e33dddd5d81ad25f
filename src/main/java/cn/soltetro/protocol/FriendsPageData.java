package cn.soltetro.protocol;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** One entry of the follow list: a radio and the user's followed DJs presenting on it */
public class FriendsPageData {
	public String rid = "";
	public ArrayList<DjData> djs = new ArrayList<DjData>();

	public void parse(JSONObject o) {
		rid = o.optString("rid");
		JSONArray a = o.optJSONArray("djs");
		for (int i = 0; a != null && i < a.length(); i++) {
			DjData d = new DjData();
			d.parse(a.optJSONObject(i));
			djs.add(d);
		}
	}
}
