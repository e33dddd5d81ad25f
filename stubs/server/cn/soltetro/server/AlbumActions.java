package cn.soltetro.server;

import org.json.JSONArray;
import org.json.JSONObject;

/** The server stand-in's actions for subscriptions and album details. */
class AlbumActions {
	static void register(RadioServer s) {
		// aid: the album and its chapters
		s.on("getAlbumDetails", p -> {
			JSONObject a = s.find("albums", "id", p.getOrDefault("aid", ""));
			if (a == null)
				throw new RadioServer.Refusal("300001", "专辑不存在");
			return new JSONArray().put(details(s, a));
		});
		// the user's subscribed albums with their chapters
		s.on("getSubscribe", p -> subscriptions(s, s.user(p)));
		// aid leaves the user's subscriptions; answers the rest
		s.on("cancelSubscribe", p -> {
			JSONObject u = s.user(p);
			JSONArray subs = u.getJSONArray("subscriptions");
			for (int i = subs.length() - 1; i >= 0; i--)
				if (subs.getString(i).equals(p.get("aid")))
					subs.remove(i);
			return subscriptions(s, u);
		});
	}

	private static JSONArray subscriptions(RadioServer s, JSONObject u) throws Exception {
		JSONArray r = new JSONArray();
		JSONArray subs = u.getJSONArray("subscriptions");
		for (int i = 0; i < subs.length(); i++) {
			JSONObject a = s.find("albums", "id", subs.getString(i));
			if (a != null)
				r.put(details(s, a));
		}
		return r;
	}

	/** A copy of the album whose chapters carry their file's address */
	private static JSONObject details(RadioServer s, JSONObject a) throws Exception {
		JSONObject d = new JSONObject(a.toString());
		JSONArray ch = d.getJSONArray("chapters");
		for (int i = 0; i < ch.length(); i++) {
			JSONObject c = ch.getJSONObject(i);
			c.put("url", s.getBase() + "/media/chapter/" + c.getString("id") + ".mp3");
			c.put("download_url", c.getString("url"));
		}
		return d;
	}
}
