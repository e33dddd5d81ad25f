/*
 * Stand-in for the com.easemob.chat SDK class of this name (see README): the chat service. Its
 * accounts are the chat accounts of the app's server (checked by the server stand-in's chatLogin
 * action); the rooms and their messages are kept in memory.
 */
package com.easemob.chat;

import cn.soltetro.protocol.BaseProtocolPage;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.SolteTroConfig;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class EMChatManager {
	private static EMChatManager instance;
	private volatile String mUser;
	private HashMap<String, ArrayList<String>> mRooms = new HashMap<String, ArrayList<String>>();

	public static EMChatManager getInstance() {
		if (instance == null)
			instance = new EMChatManager();
		return instance;
	}

	public boolean isConnected() {
		return mUser != null;
	}

	/** Connects with the account (blocking); false when the service refuses it or cannot be reached */
	public boolean login(String user, String password) {
		StringBuffer buf = new StringBuffer();
		CommUtils.addParam(buf, "hxu", user);
		CommUtils.addParam(buf, "hxp", password);
		try {
			URL url = new URL(SolteTroConfig.getServerUrl() + "?action=chatLogin&" + CommUtils.GetEncryptPara(buf.toString()) + "&format=json");
			JSONObject o = new JSONObject(new String(url.openStream().readAllBytes(), "UTF-8"));
			mUser = BaseProtocolPage.ERRCODE_OK.equals(o.optString("errcode")) ? user : null;
		} catch (Exception e) {
			mUser = null;
		}
		return isConnected();
	}

	public void logout() {
		mUser = null;
	}

	/** Adds the text to the room's messages; false when not connected */
	public synchronized boolean sendMessage(String room, String text) {
		if (!isConnected())
			return false;
		getMessages(room).add(text);
		return true;
	}

	/** The room's messages, oldest first */
	public synchronized ArrayList<String> getMessages(String room) {
		if (!mRooms.containsKey(room))
			mRooms.put(room, new ArrayList<String>());
		return mRooms.get(room);
	}
}
