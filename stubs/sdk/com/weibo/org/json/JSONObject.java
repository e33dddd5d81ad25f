/* Stand-in for the Weibo SDK's JSON classes (see README): hands on to org.json. */
package com.weibo.org.json;

public class JSONObject {
	final org.json.JSONObject mObject;

	public JSONObject(String s) throws JSONException {
		try {
			mObject = new org.json.JSONObject(s);
		} catch (org.json.JSONException e) {
			throw new JSONException(e.getMessage());
		}
	}

	JSONObject(org.json.JSONObject o) {
		mObject = o;
	}

	public boolean has(String key) {
		return mObject.has(key);
	}

	public String getString(String key) throws JSONException {
		try {
			return mObject.getString(key);
		} catch (org.json.JSONException e) {
			throw new JSONException(e.getMessage());
		}
	}

	public JSONArray getJSONArray(String key) throws JSONException {
		try {
			return new JSONArray(mObject.getJSONArray(key));
		} catch (org.json.JSONException e) {
			throw new JSONException(e.getMessage());
		}
	}
}
