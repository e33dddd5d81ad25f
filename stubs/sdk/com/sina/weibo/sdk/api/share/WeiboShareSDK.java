/* Stand-in for the Sina Weibo share SDK (see README): a request is logged under the tag "SinaWeibo" and answered as done. */
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sina.weibo.sdk.api.WebpageObject;

public class WeiboShareSDK {
	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new IWeiboShareAPI() {
			@Override
			public boolean registerApp() {
				return true;
			}

			@Override
			public boolean sendRequest(SendMultiMessageToWeiboRequest request) {
				WebpageObject o = request.multiMessage.mediaObject;
				Log.i("SinaWeibo", "title=" + o.title + " description=" + o.description + " actionUrl=" + o.actionUrl
						+ " defaultText=" + o.defaultText);
				return true;
			}

			@Override
			public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
				response.onResponse(new BaseResponse());
				return true;
			}
		};
	}
}
