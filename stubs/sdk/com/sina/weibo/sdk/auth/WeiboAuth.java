/* Stand-in for the com.sina.weibo.sdk.auth SDK class of this name (see README): only the members the app calls. */
package com.sina.weibo.sdk.auth;

public class WeiboAuth {
}
