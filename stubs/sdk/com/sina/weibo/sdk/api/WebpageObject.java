/* Stand-in for the com.sina.weibo.sdk.api SDK class of this name (see README): only the members the app calls. */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject {
	public String actionUrl;
	public String defaultText;
	public String description;
	public String identify;
	public String title;
	public void setThumbImage(Bitmap p0) {
		// TODO #9
	}
}
