/* Stand-in for the com.easemob.chat SDK class of this name (see README): only the members the app calls. */
package com.easemob.chat;

public class EMChatManager {
	private static EMChatManager instance;

	public static EMChatManager getInstance() {
		if (instance == null)
			instance = new EMChatManager();
		return instance;
	}
	public boolean isConnected() {
		// TODO #3
		return false;
	}
}
