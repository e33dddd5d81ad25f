/*
 * parse overwrites all four fields from a reply object; optString turns a missing key into an
 * empty string.
 */
package cn.soltetro.protocol;

import org.json.JSONObject;

/** The user's data-package state: subscribe "1" ordered / "0" not, times "yyyy-MM-dd HH:mm:ss" */
public class doUnicomDataPackageData {
	public String server_time = "";
	public String subscribe = "";
	public String subscribe_time = "";
	public String unsubscribe_time = "";

	/**
	 * jo must not be null.
	 */
	public void parse(JSONObject jo) {
		subscribe = jo.optString("subscribe");
		subscribe_time = jo.optString("subscribe_time");
		unsubscribe_time = jo.optString("unsubscribe_time");
		server_time = jo.optString("server_time");
	}
}
