/* Stand-in for the Weibo SDK's JSON classes (see README): hands on to org.json. */
package com.weibo.org.json;

public class JSONArray {
	private final org.json.JSONArray mArray;

	JSONArray(org.json.JSONArray a) {
		mArray = a;
	}

	public JSONObject getJSONObject(int i) throws JSONException {
		try {
			return new JSONObject(mArray.getJSONObject(i));
		} catch (org.json.JSONException e) {
			throw new JSONException(e.getMessage());
		}
	}
}
