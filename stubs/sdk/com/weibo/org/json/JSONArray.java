/* Stand-in for the com.weibo.org.json SDK class of this name (see README): only the members the app calls. */
package com.weibo.org.json;

public class JSONArray {
	public JSONObject getJSONObject(int p0) throws JSONException {
		// TODO #9
		return null;
	}
}
