/* Stand-in for the com.weibo.android.model SDK class of this name (see README): only the members the app calls. */
package com.weibo.android.model;

public class Status {
	public String getId() {
		// TODO #9
		return null;
	}
	public Status.User getUser() {
		// TODO #9
		return null;
	}

	public static class User {
		public String getUid() {
			// TODO #9
			return null;
		}
	}
}
