package cn.soltetro.utils;

import org.json.JSONObject;

public class JsonUtils {
	/** The value under key, or "" when there is none */
	public static String getString(JSONObject o, String key) {
		return o == null ? "" : o.optString(key, "");
	}
}
