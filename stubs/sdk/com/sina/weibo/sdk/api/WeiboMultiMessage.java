/* Stand-in for the com.sina.weibo.sdk.api SDK class of this name (see README): only the members the app calls. */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
	public WebpageObject mediaObject;
}
