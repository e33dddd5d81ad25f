/*
 * Stand-in for the app's backend server (see README): a small HTTP server on 127.0.0.1 that
 * answers the app's protocol from data.json beside this file and keeps each user's state in
 * memory. Each area of the app registers its actions in its own class (register(...) below).
 */
package cn.soltetro.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RadioServer {
	/** One protocol action: the reply's result from the request's parameters */
	public interface Action {
		JSONArray run(Map<String, String> p) throws Exception;
	}

	/** A refused request: the reply carries this errcode and errmsg */
	public static class Refusal extends Exception {
		final String code;

		public Refusal(String code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	public final JSONObject data;
	final HttpServer http;
	private final Map<String, Action> actions = new HashMap<String, Action>();

	public static RadioServer start() throws Exception {
		return new RadioServer();
	}

	private RadioServer() throws Exception {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String text = new String(Files.readAllBytes(new File("stubs/server/cn/soltetro/server/data.json").toPath()), "UTF-8");
		data = new JSONObject(text.replace("{base}", getBase()));
		http.createContext("/soltetro", ex -> send(ex, 200, "application/json", reply(ex.getRequestURI().getRawQuery()).getBytes("UTF-8")));
		AccountActions.register(this);
		UnicomActions.register(this);
		AlbumActions.register(this);
		FriendActions.register(this);
		MediaActions.register(this);
		RadioActions.register(this);
		PraiseActions.register(this);
		http.start();
	}

	private String reply(String rawQuery) {
		String code = "100000", msg = "";
		JSONArray result = new JSONArray();
		try {
			Map<String, String> q = query(rawQuery);
			Map<String, String> p = query(new String(Base64.getUrlDecoder().decode(q.getOrDefault("para", "")), "UTF-8"));
			Action a = actions.get(q.get("action"));
			if (a == null)
				throw new Refusal("404", "unknown action " + q.get("action"));
			result = a.run(p);
		} catch (Refusal r) {
			code = r.code;
			msg = r.getMessage();
		} catch (Exception e) {
			code = "500";
			msg = String.valueOf(e);
		}
		return "{\"errcode\":" + JSONObject.quote(code) + ",\"errmsg\":" + JSONObject.quote(msg) + ",\"result\":" + result + "}";
	}

	public void on(String action, Action a) {
		actions.put(action, a);
	}

	/** http://127.0.0.1:port */
	public String getBase() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	/** The protocol's address, for SolteTroConfig.serverUrl */
	public String getUrl() {
		return getBase() + "/soltetro";
	}

	public void stop() {
		http.stop(0);
	}

	/** The entry of list with the given field value, or null */
	public JSONObject find(String list, String field, String value) {
		JSONArray a = data.optJSONArray(list);
		for (int i = 0; a != null && i < a.length(); i++)
			if (a.optJSONObject(i).optString(field).equals(value))
				return a.optJSONObject(i);
		return null;
	}

	/** The user the request's uid names; refused when there is none */
	public JSONObject user(Map<String, String> p) throws Refusal {
		JSONObject u = find("users", "register_name", p.getOrDefault("uid", ""));
		if (u == null)
			throw new Refusal("200001", "请先登录");
		return u;
	}

	static Map<String, String> query(String s) throws IOException {
		Map<String, String> m = new HashMap<String, String>();
		for (String kv : (s == null ? "" : s).split("&")) {
			int i = kv.indexOf('=');
			if (i > 0)
				m.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
		}
		return m;
	}

	static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
