/* Stand-in for the com.tencent.mm.sdk.openapi SDK class of this name (see README): only the members the app calls. */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.tauth.IUiListener;

public interface IWXAPI {
	boolean isWXAppInstalled();
	boolean registerApp(String appId);
	boolean sendReq(SendMessageToWX.Req req);
	/** Sign-in: false when WeChat is not installed, else the account's openid, token and profile reach the listener */
	boolean sendAuth(IUiListener listener);
}
