package cn.soltetro.server;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** The server stand-in's actions for followed DJs; each user's "follows" (DJ ids) changes in memory. */
class FriendActions {
	static void register(RadioServer s) {
		// The user's followed DJs, one entry a radio {rid, djs}, from entry "start", at most "count"
		s.on("getFriendList", p -> {
			JSONArray follows = s.user(p).getJSONArray("follows");
			JSONArray all = new JSONArray();
			for (int i = 0; i < follows.length(); i++) {
				JSONObject dj = s.find("djs", "id", follows.getString(i));
				if (dj == null)
					continue;
				JSONObject entry = null;
				for (int j = 0; j < all.length(); j++)
					if (all.getJSONObject(j).getString("rid").equals(dj.getString("radio_id")))
						entry = all.getJSONObject(j);
				if (entry == null) {
					entry = new JSONObject().put("rid", dj.getString("radio_id")).put("djs", new JSONArray());
					all.put(entry);
				}
				entry.getJSONArray("djs").put(dj);
			}
			int start = Integer.parseInt(p.getOrDefault("start", "0"));
			int end = Math.min(all.length(), start + Integer.parseInt(p.getOrDefault("count", "" + all.length())));
			JSONArray r = new JSONArray();
			for (int i = start; i < end; i++)
				r.put(all.get(i));
			return r;
		});
		// Unfollows the DJs of "dj_id" (ids joined by ","); answers the ids still followed
		s.on("cancelFollow", p -> {
			JSONArray follows = s.user(p).getJSONArray("follows");
			List<String> ids = Arrays.asList(p.getOrDefault("dj_id", "").split(","));
			for (int i = follows.length() - 1; i >= 0; i--)
				if (ids.contains(follows.getString(i)))
					follows.remove(i);
			return follows;
		});
	}
}
