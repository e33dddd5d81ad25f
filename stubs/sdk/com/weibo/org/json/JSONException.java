/* Stand-in for the Weibo SDK's JSON classes (see README). */
package com.weibo.org.json;

public class JSONException extends Exception {
	public JSONException(String msg) {
		super(msg);
	}
}
