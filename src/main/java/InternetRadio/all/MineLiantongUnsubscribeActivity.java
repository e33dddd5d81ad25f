/*
 * Walks an ordered user through cancelling the package through LTApi. A button press, after checks
 * on the SIM operator and on mobile data, asks for a unikey. That reply leads to a token request,
 * and the token reply leads to an unsubscribe call with the access token. A "000000" result sends
 * an "unsubscribe" update through doUnicomDataPackagePage, and its 1310 reply clears the order
 * flag in UserManager and moves mState from 3 to 1. In state 1 the button then closes the page.
 */
package InternetRadio.all;

import InternetRadio.all.lib.AnyRadioApplication;
import InternetRadio.all.lib.BaseSecondFragmentActivity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.soltetro.protocol.doUnicomDataPackagePage;
import cn.soltetro.utils.ActivityUtils;
import cn.soltetro.utils.SolteTroConfig;
import cn.soltetro.utils.JsonUtils;
import cn.soltetro.utils.LogUtils;
import cn.soltetro.utils.UserManager;

import com.liantong.LTApi;
import com.ming.common.util.android.AUtil;

import org.json.JSONObject;

public class MineLiantongUnsubscribeActivity extends BaseSecondFragmentActivity {
	private LTApi mApi;
	private Dialog_Liantong mDialog;
	private Dialog_wait mDialog_wait;
	private LinearLayout mLinearLayout_1, mLinearLayout_2, mLinearLayout_3;
	private TextView mTextView_btn, mTextView_code, mTextView_phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtils.DebugLog("onCreate " + this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_liantongunsubscribe);
		initUI();
		mDialog = new Dialog_Liantong(this);
		// mHandler is already set by its field initializer, so LTApi replies land in it.
		mApi = new LTApi(this, mHandler);
		mDialog_wait = new Dialog_wait(this);
		mDialog_wait.setCancel(false);
		mDialog_wait.setCanceledOnTouchOutside(false);
	}

	/**
	 * Success here needs the six-character "000000"; any other code closes the wait and shows tip
	 * str 4.
	 */
	protected void onResult(String returnCode) {
		if (returnCode.equals("000000")) {
			upUnsubscribeState();
		} else {
			mDialog_wait.hide();
			mDialog.show(R.string.liantong_tip_str_4);
		}
	}

	/**
	 * A parse failure in 991, 993 or 995 closes the wait and shows tip str 4, so a bad reply does
	 * not leave the dialog blocking the page.
	 */
	private Handler mHandler = new Handler() {
		public void dispatchMessage(android.os.Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 991:
				if (msg.obj != null) {
					try {
						JSONObject jo = new JSONObject((String) msg.obj);
						LogUtils.d("LTApi.MSG_WHAT_UNIKEY json: " + jo);
						String unikey = JsonUtils.getString(jo, "unikey");
						mApi.getToken(unikey);
					} catch (Exception e) {
						e.printStackTrace();
						mDialog_wait.hide();
						mDialog.show(R.string.liantong_tip_str_4);
					}

				}
				break;
			// 990 only ends the wait and shows no tip, unlike 123.
			case 990:
				mDialog_wait.hide();
				break;
			case 123:
				mDialog.show(R.string.liantong_tip_str_4);
				mDialog_wait.hide();
				break;
			case 993:
				if (msg.obj != null) {
					try {
						JSONObject jo = new JSONObject((String) msg.obj);
						LogUtils.d("LTApi.MSG_WHAT_GETTOKEN json: " + jo);
						JSONObject token = jo.getJSONObject("token");
						String accessToken = token.getString("access_token");
						// The wait dialog stays up. onResult hides it on failure, or unicomHandler
						// hides it after the server update; a reply that fails to parse hides it here.
						mApi.unsubscribe(accessToken);
					} catch (Exception e) {
						e.printStackTrace();
						mDialog_wait.hide();
						mDialog.show(R.string.liantong_tip_str_4);
					}

				}
				break;
			// Carries the unsubscribe result, which onResult judges.
			case 995:
				if (msg.obj != null) {
					try {
						JSONObject jo = new JSONObject((String) msg.obj);
						LogUtils.d("LTApi.MSG_WHAT_unsubscribe json: " + jo);
						String returnCode = JsonUtils.getString(jo, "returnCode");
						onResult(returnCode);
					} catch (Exception e) {
						mDialog_wait.hide();
						mDialog.show(R.string.liantong_tip_str_4);
					}

				}
				break;

			default:
				break;
			}
		};
	};
	
	private doUnicomDataPackagePage mUnicomDataPackagePage;
	/**
	 * Runs only for a logged-in user with SolteTroConfig.isHaveLiantong set; the page object is
	 * built once, with its own wait dialog switched off.
	 */
	private void upUnsubscribeState() {
		if (UserManager.getInstance().isLogin() 
				&& SolteTroConfig.isHaveLiantong) {
			if (mUnicomDataPackagePage == null) {
				mUnicomDataPackagePage = new doUnicomDataPackagePage(unicomHandler, this);
				mUnicomDataPackagePage.setShowWaitDialogState(false);
			}
			doUnicomDataPackagePage.upDoUnicomDataPackagePageData data = new doUnicomDataPackagePage.upDoUnicomDataPackagePageData();
			data.uca = "unsubscribe";
			mUnicomDataPackagePage.refresh(data);
		}
	}
	
	/**
	 * 1310 clears the order flag and moves to state 1; the wait dialog is hidden for any message.
	 */
	private Handler unicomHandler = new Handler(){
		public void dispatchMessage(android.os.Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 1310:
				UserManager.getInstance().setOrderUnicomPackage(false);
				mState = 1;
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
		setTitle(R.string.liantong_title_4);
		mLinearLayout_1 = (LinearLayout) findViewById(R.id.subscribe_l_1);
		mLinearLayout_2 = (LinearLayout) findViewById(R.id.subscribe_l_2);
		mLinearLayout_3 = (LinearLayout) findViewById(R.id.subscribe_l_3);
		mTextView_btn = (TextView) findViewById(R.id.subscribe_btn_tv);
		mTextView_code = (TextView) findViewById(R.id.subscribe_code_tv);
		mTextView_phone = (TextView) findViewById(R.id.subscribe_phone_tv);
	}

	/**
	 * The checks run in order, so only the first one that fails shows its dialog; only state 3
	 * starts the unsubscribe chain.
	 */
	public void xmlClick(View v) {
		switch (v.getId()) {
		case R.id.subscribe_btn_tv:
			if (mState == 1) {
				ActivityUtils.finishActivity(this);
				return;
			}
			if (!isLiantongSim()) {
				return;
			}
			if (!isConnectGPRS()) {
				return;
			}
			if (mState == 3) {
				mDialog_wait.show(mHandler);
				startUnsubscribe();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * The operator string must match the compared name exactly; any other value shows tip str 1
	 * and stops the press.
	 */
	private boolean isLiantongSim() {
		boolean flag = false;
		String Type = AnyRadioApplication.getOperatorsType();
		if (Type.equals("China Unicom")) {
			flag = true;
		} else {
			mDialog.show(R.string.liantong_tip_str_1);
		}

		return flag;
	}

	/**
	 * Same exact "gprs" test as on the order page, but with tip str 5.
	 */
	private boolean isConnectGPRS() {
		boolean flag = false;
		String net = AUtil.getNet(this);
		if (net.equals("gprs")) {
			flag = true;
		} else {
			mDialog.show(R.string.liantong_tip_str_5);
		}
		return flag;
	}

	/**
	 * Only the first step; mHandler chains the token and unsubscribe calls from the replies.
	 */
	private void startUnsubscribe() {
		mApi.getUnikey();
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateLayout();
	}

	/**
	 * Starts at 3, the confirm view; 1 is the finished view, and updateLayout also handles 2.
	 */
	private int mState = 3;

	/**
	 * Each branch sets all three layouts and the button label, so only one layout is ever visible.
	 */
	private void updateLayout() {
		if (mState == 1) {
			mLinearLayout_1.setVisibility(View.VISIBLE);
			mLinearLayout_2.setVisibility(View.GONE);
			mLinearLayout_3.setVisibility(View.GONE);
			mTextView_btn.setText(R.string.done);
		} else if (mState == 3) {
			mLinearLayout_1.setVisibility(View.GONE);
			mLinearLayout_2.setVisibility(View.GONE);
			mLinearLayout_3.setVisibility(View.VISIBLE);
			mTextView_btn.setText(R.string.yes);
		} else if (mState == 2) {
			mLinearLayout_1.setVisibility(View.GONE);
			mLinearLayout_2.setVisibility(View.VISIBLE);
			mLinearLayout_3.setVisibility(View.GONE);
			mTextView_btn.setText(R.string.liantong_btn_str_8);
		}
	}
}
