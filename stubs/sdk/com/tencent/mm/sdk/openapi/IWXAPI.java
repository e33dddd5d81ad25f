/* Stand-in for the com.tencent.mm.sdk.openapi SDK class of this name (see README): only the members the app calls. */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public interface IWXAPI {
	boolean isWXAppInstalled();
	boolean registerApp(String p0);
	boolean sendReq(SendMessageToWX.Req p0);
}
