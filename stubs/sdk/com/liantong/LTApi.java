/*
 * Stand-in for the com.liantong SDK class of this name (see README), the China Unicom data-package
 * order service: only the members the app calls. It answers on the caller's handler with the JSON
 * string of each step in msg.obj: 991 the unikey (mobile data needed, else 990), 993 the token and
 * the SIM's number (no number or an unknown key: 123), 994 the order's returnCode ("0000" only when
 * a test has called setPaid(true); no money moves here), 995 the unsubscribe's returnCode ("000000"
 * only for a number holding an order). The operator's side (tokens, orders) lives for the process.
 */
package com.liantong;

import android.content.Context;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ming.common.util.android.AUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.UUID;

import org.json.JSONObject;

public class LTApi {
	private static boolean sPaid;
	/** key or token -> the number it was given for */
	private static final HashMap<String, String> sKeys = new HashMap<String, String>();
	/** The numbers holding an order */
	private static final HashSet<String> sOrders = new HashSet<String>();
	private Context mContext;
	private Handler mHandler;

	public LTApi(Context context, Handler handler) {
		mContext = context.getApplicationContext();
		mHandler = handler;
	}

	/** Whether the next orders are paid; only a test sets it */
	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	public void getUnikey() {
		if (!"gprs".equals(AUtil.getNet(mContext))) {
			send(990, "{\"error\":\"no mobile data\"}");
			return;
		}
		TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		String number = tm.getLine1Number();
		String key = UUID.randomUUID().toString();
		sKeys.put(key, number == null ? "" : number);
		send(991, "{\"unikey\":" + JSONObject.quote(key) + "}");
	}

	public void getToken(String unikey) {
		String number = sKeys.remove(unikey);
		if (TextUtils.isEmpty(number)) {
			send(123, "{\"error\":\"number unknown\"}");
			return;
		}
		String token = UUID.randomUUID().toString();
		sKeys.put(token, number);
		send(993, "{\"token\":{\"access_token\":" + JSONObject.quote(token) + ",\"callNumber\":"
				+ JSONObject.quote(number) + "}}");
	}

	public void tryOrder(String token) {
		String number = sKeys.get(token);
		if (number == null) {
			send(123, "{\"error\":\"bad token\"}");
			return;
		}
		if (sPaid)
			sOrders.add(number);
		send(994, sPaid ? "{\"returnCode\":\"0000\"}" : "{\"returnCode\":\"2001\",\"returnMsg\":\"not paid\"}");
	}

	public void unsubscribe(String token) {
		String number = sKeys.get(token);
		if (number == null) {
			send(123, "{\"error\":\"bad token\"}");
			return;
		}
		send(995, sOrders.remove(number) ? "{\"returnCode\":\"000000\"}" : "{\"returnCode\":\"300001\",\"returnMsg\":\"no order\"}");
	}

	private void send(int what, String json) {
		mHandler.sendMessage(mHandler.obtainMessage(what, json));
	}
}
