/* Stand-in for the com.sina.weibo.sdk.api.share SDK class of this name (see README): only the members the app calls. */
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

public interface IWeiboShareAPI {
	boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response);
	boolean registerApp();
	boolean sendRequest(SendMultiMessageToWeiboRequest request);
}
