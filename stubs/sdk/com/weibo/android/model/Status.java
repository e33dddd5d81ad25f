/* Stand-in for the Weibo SDK class of this name (see README): a post and its author. */
package com.weibo.android.model;

public class Status {
	private String mId = "";
	private User mUser = new User();

	public String getId() {
		return mId;
	}

	public Status.User getUser() {
		return mUser;
	}

	public static class User {
		private String mUid = "";

		public String getUid() {
			return mUid;
		}
	}
}
