/* Stand-in for the com.sina.weibo.sdk.auth SDK class of this name (see README): only the members the app calls. */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {
	void onCancel();
	void onComplete(Bundle values);
	void onWeiboException(WeiboException e);
}
