/* Stand-in for the com.sina.weibo.sdk.auth.sso SDK class of this name (see README): only the members the app calls. */
package com.sina.weibo.sdk.auth.sso;

public class SsoHandler {
}
