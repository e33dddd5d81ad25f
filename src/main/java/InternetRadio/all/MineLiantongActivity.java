/*
 * Walks the user through ordering a data package through LTApi. On mobile data, a first button
 * press asks LTApi for a unikey, and the reply to that triggers a token request. The token reply
 * supplies an access token and a phone number, and a second press sends the order with that token.
 * A "0000" order result sends a "subscribe" update through doUnicomDataPackagePage, and its 1310
 * reply marks the user as ordered. mState (0, 2, 3) records how far the flow has got, and
 * updateLayout turns it into which views are shown.
 */
package InternetRadio.all;

import InternetRadio.all.lib.BaseSecondFragmentActivity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.soltetro.protocol.doUnicomDataPackagePage;
import cn.soltetro.utils.ActivityUtils;
import cn.soltetro.utils.SolteTroConfig;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.JsonUtils;
import cn.soltetro.utils.LogUtils;
import cn.soltetro.utils.UserManager;

import com.liantong.LTApi;
import com.ming.common.util.android.AUtil;

import org.json.JSONObject;

public class MineLiantongActivity extends BaseSecondFragmentActivity {
	private Dialog_Liantong mDialog;
	private Dialog_wait mDialog_wait;
	private TextView mTextView_0, mTextView_1, mTextView_2, mTextView_3,
			mTextView_phone;
	private ImageView mImageView;
	private LinearLayout mLayout_0, mLayout_1, mLayout_2, mLayout_3;
	/**
	 * These start empty and are filled from LTApi replies; mToken is only set on reaching state 2,
	 * which is the only state that sends tryOrder.
	 */
	private String mUnikey = "", mPhoneNum = "", mToken = "";
	private doUnicomDataPackagePage mUnicomDataPackagePage;
	private LTApi mApi;
	/**
	 * Receives every LTApi reply, since it is handed to LTApi in onCreate; reply payloads arrive
	 * as JSON strings in msg.obj.
	 */
	private Handler mHandler = new Handler() {
		public void dispatchMessage(android.os.Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			// The unikey goes straight into getToken, so one button press chains both requests
			// while the wait dialog stays up.
			case 991:
				if (msg.obj != null) {
					try {
						JSONObject jo = new JSONObject((String) msg.obj);
						LogUtils.d("LTApi.MSG_WHAT_UNIKEY json: " + jo);
						mUnikey = JsonUtils.getString(jo, "unikey");
						mApi.getToken(mUnikey);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				break;
			// Both codes end the wait the same way, with tip str 3.
			case 123:
			case 990:
				mDialog.show(R.string.liantong_tip_str_3);
				mDialog_wait.hide();
				break;
			// access_token and callNumber move the page to state 2, which shows the phone number
			// and the order label; the wait dialog is hidden whether or not parsing worked.
			case 993:
				if (msg.obj != null) {
					try {
						JSONObject jo = new JSONObject((String) msg.obj);
						LogUtils.d("LTApi.MSG_WHAT_GETTOKEN json: " + jo);
						JSONObject token = jo.getJSONObject("token");
						mToken = token.getString("access_token");
						mPhoneNum = token.getString("callNumber");
						mState = 2;
						updateLayout();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				mDialog_wait.hide();
				break;
			// The wait dialog is not hidden here; onOrderResult or unicomHandler closes it.
			case 994:
				if (msg.obj != null) {
					try {
						JSONObject jo = new JSONObject((String) msg.obj);
						LogUtils.d("LTApi.MSG_WHAT_ORDER json: " + jo);
						String returnCode = JsonUtils.getString(jo, "returnCode");
						onOrderResult(returnCode);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtils.DebugLog("onCreate " + this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_liantong);
		initUI();
		// mApi is only set from here on; getPhone and the order branch of xmlClick both call it.
		mApi = new LTApi(this, mHandler);// 初使化
	}

	/**
	 * Only the exact string "0000" counts as success; any other code, for example "0001", closes
	 * the wait and shows tip str 3.
	 */
	protected void onOrderResult(String returnCode) {
		if (returnCode.equals("0000")) {
			upOrderState();
		} else {
			mDialog_wait.hide();
			mDialog.show(R.string.liantong_tip_str_3);
		}
	}
	
	/**
	 * The update runs only for a logged-in user when SolteTroConfig.isHaveLiantong is set.
	 */
	private void upOrderState() {
		if (UserManager.getInstance().isLogin() 
				&& SolteTroConfig.isHaveLiantong) {
			// Created once and reused on later orders; its own wait dialog is switched off because
			// this page already shows mDialog_wait.
			if (mUnicomDataPackagePage == null) {
				mUnicomDataPackagePage = new doUnicomDataPackagePage(unicomHandler, this);
				mUnicomDataPackagePage.setShowWaitDialogState(false);
			}
			doUnicomDataPackagePage.upDoUnicomDataPackagePageData data = new doUnicomDataPackagePage.upDoUnicomDataPackagePageData();
			data.uca = "subscribe";
			mUnicomDataPackagePage.refresh(data);
		}
	}
	
	/**
	 * 1310 records the order in UserManager and moves to state 3; the wait dialog is hidden for
	 * any message, matched or not.
	 */
	private Handler unicomHandler = new Handler(){
		public void dispatchMessage(android.os.Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 1310:
				UserManager.getInstance().setOrderUnicomPackage(true);
				mState = 3;
				updateLayout();
				break;
			default:
				break;
			}
			mDialog_wait.hide();
		};
	};

	private void initUI() {
		initTitleBar();
		setTitle(R.string.liantong_title);
		mLayout_0 = (LinearLayout) findViewById(R.id.liantong_l_1);
		mLayout_1 = (LinearLayout) findViewById(R.id.liantong_l_2);
		mLayout_2 = (LinearLayout) findViewById(R.id.liantong_l_3);
		mLayout_3 = (LinearLayout) findViewById(R.id.liantong_l_4);
		mTextView_0 = (TextView) findViewById(R.id.liantong_t_1);
		mTextView_1 = (TextView) findViewById(R.id.liantong_btn_tv);
		mTextView_2 = (TextView) findViewById(R.id.liantong_tv_1);
		mTextView_3 = (TextView) findViewById(R.id.liantong_tv_2);
		mTextView_phone = (TextView) findViewById(R.id.liantong_phone_tv);
		mImageView = (ImageView) findViewById(R.id.liantong_succes_iv);

		StringBuilder sb = new StringBuilder(getResources().getString(
				R.string.liantong_str_3));
		mTextView_2.setText(CommUtils.getBigText(sb, 2, 4, 25));
		mDialog = new Dialog_Liantong(this);
		mDialog_wait = new Dialog_wait(this);
		// The user cannot dismiss the wait dialog, so it closes only through the hide() calls in
		// the handlers.
		mDialog_wait.setCancel(false);
		mDialog_wait.setCanceledOnTouchOutside(false);
	}

	/**
	 * The single button acts by state: in state 3 it closes the page; otherwise, only on mobile
	 * data, state 0 starts the phone lookup and state 2 sends the order.
	 */
	public void xmlClick(View view) {
		switch (view.getId()) {
		case R.id.liantong_about:
			ActivityUtils.startActivity(this, MineLiantongRulesActivity.class);
			break;
		case R.id.liantong_unsubscribe:
			// The unsubscribe page opens only when UserManager has an order recorded; otherwise a
			// toast explains.
			if (UserManager.getInstance().isOrderUnicomPackage()) {
				ActivityUtils.startActivity(this, MineLiantongUnsubscribeActivity.class);
			} else {
				CommUtils.showToast(this, R.string.liantong_tip_str_6);
			}
			break;
		case R.id.liantong_btn_tv:
			if (mState == 3) {
				ActivityUtils.finishActivity(this);
				return;
			}
			if (isConnectGPRS()) {
				if (mState == 0) {
					getPhone();
				} else if (mState == 2) {
					mDialog_wait.show(mHandler);
					mApi.tryOrder(mToken);
				}
			}
			break;

		default:
			break;
		}
	}

	private void getPhone() {
		mDialog_wait.show(mHandler);
		mApi.getUnikey();
	}

	/**
	 * AUtil.getNet must return exactly "gprs"; any other value shows tip str 2 and returns false,
	 * so the press goes no further.
	 */
	private boolean isConnectGPRS() {
		boolean flag = false;
		String net = AUtil.getNet(this);
		if (net.equals("gprs")) {
			flag = true;
		} else {
			mDialog.show(R.string.liantong_tip_str_2);
		}
		return flag;
	}

	private void trySendCode() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume, so an order recorded elsewhere shows as state 3; a state
		// reached earlier is not reset to 0 here.
		if (UserManager.getInstance().isOrderUnicomPackage()) {
			mState = 3;
		}
		updateLayout();
	}

	private int mState = 0; // 0: 默认 2：已获取手机号，可订购 3：已订购

	/**
	 * Each branch sets all four layouts, the image and the button label, so a change of state
	 * leaves no stale views; state 3 hides every layout and shows only the success image.
	 */
	private void updateLayout() {
		if (mState == 0) {
			mLayout_0.setVisibility(View.VISIBLE);
			mLayout_1.setVisibility(View.GONE);
			mLayout_2.setVisibility(View.GONE);
			mLayout_3.setVisibility(View.GONE);
			mTextView_0.setVisibility(View.VISIBLE);
			mImageView.setVisibility(View.GONE);
			mTextView_1.setText(R.string.liantong_btn_str_1);
		} else if (mState == 1) {
			mLayout_0.setVisibility(View.GONE);
			mLayout_1.setVisibility(View.VISIBLE);
			mLayout_2.setVisibility(View.GONE);
			mLayout_3.setVisibility(View.GONE);
			mTextView_0.setVisibility(View.INVISIBLE);
			mImageView.setVisibility(View.GONE);
			mTextView_1.setText(R.string.liantong_btn_str_2);

		} else if (mState == 2) {
			mLayout_0.setVisibility(View.GONE);
			mLayout_1.setVisibility(View.GONE);
			mLayout_2.setVisibility(View.VISIBLE);
			mLayout_3.setVisibility(View.GONE);
			mTextView_0.setVisibility(View.INVISIBLE);
			mImageView.setVisibility(View.GONE);
			mTextView_phone.setText(mPhoneNum);
			mTextView_1.setText(R.string.liantong_btn_str_4);
		} else if (mState == 3) {
			mLayout_0.setVisibility(View.GONE);
			mLayout_1.setVisibility(View.GONE);
			mLayout_2.setVisibility(View.GONE);
			mLayout_3.setVisibility(View.GONE);
			mTextView_0.setVisibility(View.INVISIBLE);
			mImageView.setVisibility(View.VISIBLE);
			mTextView_phone.setText(mPhoneNum);
			mTextView_1.setText(R.string.liantong_btn_str_6);
		}
	}
}
