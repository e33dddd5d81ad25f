/*
 * Stand-in for the WeChat SDK (see README): installed only when the device has WeChat's package; a
 * request is logged under the tag "WeChat"; a sign-in answers the WeChat account of this device.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.tauth.IUiListener;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class WXAPIFactory {
	public static final String WECHAT_PACKAGE = "com.tencent.mm";

	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean isWXAppInstalled() {
				try {
					context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			@Override
			public boolean registerApp(String id) {
				return true;
			}

			@Override
			public boolean sendReq(SendMessageToWX.Req req) {
				Log.i("WeChat", "scene=" + req.scene + " title=" + req.message.title + " description="
						+ req.message.description + " " + req.message.mediaObject);
				return true;
			}

			@Override
			public boolean sendAuth(IUiListener listener) {
				if (!isWXAppInstalled())
					return false;
				JSONObject o = new JSONObject();
				try {
					o.put("openid", "wx_10001").put("access_token", UUID.randomUUID().toString()).put("nickname", "微信听友")
							.put("sex", "女").put("headimgurl", "http://127.0.0.1/wx/wx_10001.png");
				} catch (JSONException e) {
					// not thrown for these values
				}
				listener.onComplete(o);
				return true;
			}
		};
	}
}
