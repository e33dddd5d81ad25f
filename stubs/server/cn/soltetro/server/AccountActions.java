package cn.soltetro.server;

import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/** The server stand-in's actions for login, user info, custom radio upload, the app's configuration, chat account. */
class AccountActions {
	/** The user's fields that the app reads (UserInfoData) */
	static final String[] INFO = { "register_name", "nickname", "sex", "photo", "birthday", "interest", "industry",
			"occupation", "chatroom_username", "chatroom_password", "qq_id", "qq_token", "sina_weibo_id", "sina_weibo_token" };
	/** Parameter of upUserInfo and the field it sets */
	static final String[][] UP = { { "unk", "nickname" }, { "usx", "sex" }, { "ubd", "birthday" }, { "uir", "interest" },
			{ "uit", "industry" }, { "uop", "occupation" }, { "uph", "photo" } };
	/** thirdLogin's platforms (tpf) and the user's fields for the platform's id and token */
	static final Map<String, String[]> THIRD = Map.of("qq", new String[] { "qq_id", "qq_token" }, "wx",
			new String[] { "wx_id", "wx_token" }, "sina", new String[] { "sina_weibo_id", "sina_weibo_token" });

	static void register(RadioServer s) {
		s.on("login", p -> {
			JSONObject u = s.find("users", "register_name", p.getOrDefault("rne", ""));
			if (u == null || !u.optString("password").equals(p.get("rpd")))
				throw new RadioServer.Refusal("200002", "账号或密码错误");
			return new JSONArray().put(info(u).put("resister_password", u.optString("password")));
		});
		// A QQ / WeChat / Sina Weibo account's login: one user per platform id, made at its first login
		s.on("thirdLogin", p -> {
			String[] f = THIRD.get(p.getOrDefault("tpf", ""));
			String id = p.getOrDefault("tid", "");
			if (f == null || id.isEmpty())
				throw new RadioServer.Refusal("200004", "第三方登录失败");
			JSONObject u = s.find("users", f[0], id);
			if (u == null) {
				String name = p.get("tpf") + "_" + id;
				u = new JSONObject().put("register_name", name).put("password", UUID.randomUUID().toString()).put(f[0], id)
						.put("chatroom_username", "hx_" + name).put("chatroom_password", UUID.randomUUID().toString())
						.put("follows", new JSONArray()).put("subscriptions", new JSONArray());
				s.data.getJSONArray("users").put(u);
			}
			u.put(f[1], p.get("ttk"));
			return new JSONArray().put(info(u).put("resister_password", u.optString("password")));
		});
		s.on("getUserInfo", p -> new JSONArray().put(info(s.user(p))));
		// upUserPhoto: the address of the picture the server keeps as the photo
		RadioServer.Action up = p -> {
			JSONObject u = s.user(p);
			for (String[] f : UP)
				if (p.containsKey(f[0]))
					u.put(f[1], p.get(f[0]));
			return new JSONArray().put(info(u));
		};
		s.on("upUserInfo", up);
		s.on("upUserPhoto", up);
		s.on("getWeiboUser", p -> {
			JSONObject u = s.find("users", "sina_weibo_id", p.getOrDefault("wid", ""));
			if (u == null || u.optString("sina_weibo_id").isEmpty() || !u.optString("sina_weibo_token").equals(p.get("wtk")))
				throw new RadioServer.Refusal("21327", "token无效");
			return new JSONArray().put(info(s.find("weibo_users", "sina_weibo_id", u.optString("sina_weibo_id"))));
		});
		// The custom radios (id, name, url) kept for the user, replaced by id, less the one of crd;
		// the reply is all of them
		s.on("addCustomRadio", p -> {
			JSONObject u = s.user(p);
			JSONArray kept = u.optJSONArray("custom_radios"), add = new JSONArray(p.getOrDefault("cri", "[]"));
			JSONArray all = new JSONArray();
			for (int i = 0; kept != null && i < kept.length(); i++) {
				String id = kept.getJSONObject(i).optString("id");
				if (!has(add, id) && !id.equals(p.get("crd")))
					all.put(kept.getJSONObject(i));
			}
			for (int i = 0; i < add.length(); i++)
				all.put(add.getJSONObject(i));
			u.put("custom_radios", all);
			return all;
		});
		// The app's configuration: its own chat room
		s.on("getConf", p -> new JSONArray().put(s.data.getJSONObject("conf")));
		// The chat service's login: the user's chat account
		s.on("chatLogin", p -> {
			JSONObject u = s.find("users", "chatroom_username", p.getOrDefault("hxu", ""));
			if (u == null || !u.optString("chatroom_password").equals(p.get("hxp")))
				throw new RadioServer.Refusal("200003", "聊天账号或密码错误");
			return new JSONArray();
		});
	}

	static JSONObject info(JSONObject u) throws Exception {
		return new JSONObject(u, INFO);
	}

	static boolean has(JSONArray a, String id) {
		for (int i = 0; i < a.length(); i++)
			if (a.optJSONObject(i).optString("id").equals(id))
				return true;
		return false;
	}
}
