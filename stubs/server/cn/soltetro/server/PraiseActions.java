package cn.soltetro.server;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/** The server stand-in's praise of radios: ari radio id, arv 0 asks, 1 praises, another value takes it back. */
class PraiseActions {
	static void register(RadioServer s) {
		final Set<String> praised = new HashSet<String>();
		s.on("appraiseRadio", p -> {
			String radio = p.getOrDefault("ari", "");
			if (s.find("radios", "id", radio) == null)
				throw new RadioServer.Refusal("300001", "没有这个电台");
			String key = p.getOrDefault("uid", "") + "/" + radio;
			String arv = p.getOrDefault("arv", "0");
			if (arv.equals("1"))
				praised.add(key);
			else if (!arv.equals("0"))
				praised.remove(key);
			int count = 0;
			for (String k : praised)
				if (k.endsWith("/" + radio))
					count++;
			return new JSONArray().put(new JSONObject().put("radio_id", radio)
					.put("my_praise", praised.contains(key) ? "1" : "0").put("praise_count", count));
		});
	}
}
