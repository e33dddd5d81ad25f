/* Stand-in for the com.tencent.mm.sdk.modelmsg SDK class of this name (see README): only the members the app calls. */
package com.tencent.mm.sdk.modelmsg;

public class SendMessageToWX {

	public static class Req {
		public WXMediaMessage message;
		public int scene;
		public String transaction;
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;
	}
}
