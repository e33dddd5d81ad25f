/* Stand-in for the com.weibo.org.json SDK class of this name (see README): only the members the app calls. */
package com.weibo.org.json;

public class JSONObject {
	public JSONObject(String p0) throws JSONException {
		// TODO #9
	}
	public JSONArray getJSONArray(String p0) throws JSONException {
		// TODO #9
		return null;
	}
	public String getString(String p0) throws JSONException {
		// TODO #9
		return null;
	}
	public boolean has(String p0) {
		// TODO #9
		return false;
	}
}
