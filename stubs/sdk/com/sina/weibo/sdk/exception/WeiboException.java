/* Stand-in for the com.sina.weibo.sdk.exception SDK class of this name (see README): only the members the app calls. */
package com.sina.weibo.sdk.exception;

public class WeiboException {
}
