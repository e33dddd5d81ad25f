/*
 * Builds a Weibo webpage message announcing a sign-in and hands it to the Weibo share API for the
 * given activity; the outcome is neither returned nor checked.
 */
package cn.soltetro.utils;

import android.app.Activity;

import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.weibo.android.ui.Values;

/** Posts the sign-in to the user's Sina Weibo */
public class ShareWeiBoUtils {
	public static void sendWeiboMessage(Activity activity) {
		IWeiboShareAPI api = WeiboShareSDK.createWeiboAPI(activity, Values.SINA_CONSUMER_KEY);
		api.registerApp();
		WebpageObject o = new WebpageObject();
		// A fresh GUID on each call keeps every shared object distinct.
		o.identify = Utility.generateGUID();
		o.title = "签到";
		o.description = o.defaultText = "我正在收听电台，签到成功！";
		o.actionUrl = Values.COMM_SHARE_URL;
		WeiboMultiMessage msg = new WeiboMultiMessage();
		msg.mediaObject = o;
		SendMultiMessageToWeiboRequest req = new SendMultiMessageToWeiboRequest();
		// The current time in milliseconds tags the request as its transaction id.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.multiMessage = msg;
		api.sendRequest(req);
	}
}
