/* Stand-in for the com.sina.weibo.sdk.api.share SDK class of this name (see README): only the members the app calls. */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

	public interface Response {
		void onResponse(BaseResponse baseResp);
	}
}
