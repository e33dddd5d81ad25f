package cn.soltetro.server;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/** The server stand-in's actions for the data package order. */
class UnicomActions {
	static void register(RadioServer s) {
		// uca=subscribe / unsubscribe records the user's state with its time, query only answers it
		s.on("doUnicomDataPackage", p -> {
			JSONObject u = s.user(p);
			JSONObject state = u.optJSONObject("unicom");
			if (state == null) {
				state = new JSONObject().put("subscribe", "0").put("subscribe_time", "").put("unsubscribe_time", "");
				u.put("unicom", state);
			}
			String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			String uca = p.getOrDefault("uca", "");
			if (uca.equals("subscribe")) {
				state.put("subscribe", "1").put("subscribe_time", now);
			} else if (uca.equals("unsubscribe")) {
				if (!state.optString("subscribe").equals("1"))
					throw new RadioServer.Refusal("300002", "未订购");
				state.put("subscribe", "0").put("unsubscribe_time", now);
			} else if (!uca.equals("query")) {
				throw new RadioServer.Refusal("300001", "unknown uca " + uca);
			}
			return new JSONArray().put(new JSONObject(state.toString()).put("server_time", now));
		});
	}
}
