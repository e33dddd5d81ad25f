/* Stand-in for the Sina Weibo SDK class of this name (see README): errCode 0 is success. */
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
	public int errCode;
}
