/*
 * Tests the China Unicom data package screens against a fake radio server started for each test,
 * with a logged-in user whose stored record the tests read and edit through the server. setUp
 * gives every test the same start: fresh UserManager state, no package ordered, a SIM operator
 * code and a line number on the shadow TelephonyManager. order() drives the two-click order flow
 * and reports success or failure. serverState() reads the stored subscribe value, so tests check
 * both what the screens show and what reached the server. LTApi's paid flag and the login flag are
 * static, so tearDown puts them back.
 */
package InternetRadio.all;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import cn.soltetro.protocol.UserInfoData;
import cn.soltetro.protocol.doUnicomDataPackageData;
import cn.soltetro.server.RadioServer;
import cn.soltetro.utils.SolteTroConfig;
import cn.soltetro.utils.UserManager;

import com.liantong.LTApi;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The China Unicom data package: the Mine row, ordering, cancelling, the rules */
@RunWith(RobolectricTestRunner.class)
public class MineLiantongActivityTest {
	/**
	 * Fake server started fresh for each test; find() returns the live stored user record, so a
	 * test can edit it before a screen queries it.
	 */
	private RadioServer mServer;

	@Before
	public void setUp() throws Exception {
		mServer = TestUtil.startServer();
		// Clears the UserManager singleton so login and order flags from an earlier test cannot
		// leak into this one.
		ReflectionHelpers.setStaticField(UserManager.class, "instance", null);
		UserInfoData u = new UserInfoData();
		u.register_name = "listener";
		ArrayList<UserInfoData> list = new ArrayList<UserInfoData>();
		list.add(u);
		// The stored server record is looked up by this same register_name in serverState() and in
		// the tests.
		UserManager.getInstance().setUserInfoData(list);
		UserManager.getInstance().setLogin(true);
		UserManager.getInstance().setOrderUnicomPackage(false);
		// A SIM code that the Mine row accepts; mineRowChecksTheSim swaps in a code that it
		// rejects.
		sim("46001");
		// order() waits for the phone field to show exactly this number, so the two values must
		// stay equal.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setLine1Number("18600001111");
	}

	@After
	public void tearDown() {
		mServer.stop();
		UserManager.getInstance().setLogin(false);
		// The paid switch is static and some tests turn it on, so it is turned off for the next
		// test.
		LTApi.setPaid(false);
	}

	/**
	 * Sets only the operator code on the shadow TelephonyManager; the line number set in setUp
	 * stays.
	 */
	private void sim(String code) {
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimOperator(code);
	}

	/**
	 * Returns "" when the user record has no "unicom" object, and otherwise its "subscribe"
	 * string; the tests expect "1" after a paid order and "0" after a cancel.
	 */
	private String serverState() throws Exception {
		JSONObject state = mServer.find("users", "register_name", "listener").optJSONObject("unicom");
		return state == null ? "" : state.optString("subscribe");
	}

	/**
	 * Gives "" rather than failing when no dialog has been shown yet, so waitFor conditions can
	 * poll it.
	 */
	private static String dialogText() {
		return ShadowAlertDialog.getLatestAlertDialog() == null ? ""
				: shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Orders on the order screen: number, then order; true when it ends on the success image */
	private boolean order(MineLiantongActivity a) throws Exception {
		// The first click fills in the phone number; the second click, sent only once the number
		// shows, places the order.
		a.findViewById(R.id.liantong_btn_tv).performClick();
		TestUtil.waitFor(() -> ((TextView) a.findViewById(R.id.liantong_phone_tv)).getText().toString().equals("18600001111"));
		a.findViewById(R.id.liantong_btn_tv).performClick();
		// The wait ends on either outcome, the success image or the tip_str_3 dialog, so an unpaid
		// order does not hang until a timeout.
		TestUtil.waitFor(() -> a.findViewById(R.id.liantong_succes_iv).getVisibility() == View.VISIBLE
				|| dialogText().equals(a.getString(R.string.liantong_tip_str_3)));
		return a.findViewById(R.id.liantong_succes_iv).getVisibility() == View.VISIBLE;
	}

	@Test
	public void mineRowShowsTheQueriedStateAndTheFreeMonth() throws Exception {
		// The local flag starts true and the test waits for the query to clear it, which shows the
		// row's text comes from the server and not from the flag.
		UserManager.getInstance().setOrderUnicomPackage(true);
		SolteTroMainActivity a = Robolectric.buildActivity(SolteTroMainActivity.class).setup().get();
		TestUtil.waitFor(() -> !UserManager.getInstance().isOrderUnicomPackage());
		assertEquals("联通流量包（未订购）", ((TextView) a.findViewById(R.id.mine_liantong_tv)).getText().toString());

		// Marks the stored record as subscribed, so a second main screen has to pick up the change
		// on its own query.
		mServer.find("users", "register_name", "listener").put("unicom", new JSONObject().put("subscribe", "1"));
		SolteTroMainActivity b = Robolectric.buildActivity(SolteTroMainActivity.class).setup().get();
		TestUtil.waitFor(() -> ((TextView) b.findViewById(R.id.mine_liantong_tv)).getText().toString().equals("联通流量包（已订购）"));

		// cancelled this month: still free until the month ends; cancelled before this month: not
		doUnicomDataPackageData d = new doUnicomDataPackageData();
		d.subscribe_time = "2024-03-02 10:00:00";
		d.unsubscribe_time = "2024-05-20 08:00:00";
		d.server_time = "2024-05-28 09:00:00";
		// checkLiantong is false while the server time is in the same month as the cancel, and
		// true once the server time reaches the next month.
		MinePageView page = new MinePageView(a);
		assertFalse(page.checkLiantong(d));
		d.server_time = "2024-06-01 09:00:00";
		assertTrue(page.checkLiantong(d));
	}

	@Test
	public void paidOrderOnMobileDataSucceedsAndUnpaidFails() throws Exception {
		LTApi.setPaid(true);
		assertTrue(order(Robolectric.buildActivity(MineLiantongActivity.class).setup().get()));
		assertEquals("1", serverState());
		// After a paid order on the default network, isAllow reports true.
		assertTrue(SolteTroConfig.isAllow());

		LTApi.setPaid(false);
		// The flag and the stored record are reset so the unpaid attempt starts from no order at
		// all.
		UserManager.getInstance().setOrderUnicomPackage(false);
		mServer.find("users", "register_name", "listener").remove("unicom");
		assertFalse(order(Robolectric.buildActivity(MineLiantongActivity.class).setup().get()));
		// The failed order leaves no "unicom" object on the server.
		assertEquals("", serverState());
	}

	@Test
	public void orderingOnWifiShowsTheMobileDataTip() {
		ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		// Makes Wi-Fi the active network. The tip is checked right after the click with no wait,
		// so the dialog appears synchronously.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		MineLiantongActivity a = Robolectric.buildActivity(MineLiantongActivity.class).setup().get();
		a.findViewById(R.id.liantong_btn_tv).performClick();
		assertEquals(a.getString(R.string.liantong_tip_str_2), dialogText());
		UserManager.getInstance().setOrderUnicomPackage(true);
		// Even with the order flag set, isAllow stays false on Wi-Fi.
		assertFalse(SolteTroConfig.isAllow());
	}

	@Test
	public void cancellingAfterAnOrderEndsOnDone() throws Exception {
		LTApi.setPaid(true);
		MineLiantongActivity a = Robolectric.buildActivity(MineLiantongActivity.class).setup().get();
		assertTrue(order(a));
		a.findViewById(R.id.liantong_unsubscribe).performClick();
		// The cancel screen is built from the intent the order screen started, so any extras it
		// passes arrive as in the app.
		Intent i = shadowOf(a).getNextStartedActivity();
		MineLiantongUnsubscribeActivity u = Robolectric.buildActivity(MineLiantongUnsubscribeActivity.class, i).setup().get();
		TextView btn = (TextView) u.findViewById(R.id.subscribe_btn_tv);
		btn.performClick();
		// The button text turns to "完成" when the cancel call has returned; the server then holds
		// "0".
		TestUtil.waitFor(() -> btn.getText().toString().equals("完成"));
		assertEquals("0", serverState());
		assertFalse(SolteTroConfig.isAllow());
	}

	@Test
	public void cancelEntryWithoutOrderToastsAndRulesOpen() {
		MineLiantongActivity a = Robolectric.buildActivity(MineLiantongActivity.class).setup().get();
		a.findViewById(R.id.liantong_unsubscribe).performClick();
		// With no order, the cancel entry only toasts and starts no activity.
		assertEquals("您还没有订购联通流量包", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(a).getNextStartedActivity());
		a.findViewById(R.id.liantong_about).performClick();
		// The rules screen is built from the intent the about entry started, and its text must
		// match the liantong_rules string.
		Activity r = Robolectric.buildActivity(MineLiantongRulesActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		assertEquals(a.getString(R.string.liantong_rules), ((TextView) r.findViewById(R.id.liantong_rules_tv)).getText().toString());
	}

	@Test
	public void mineRowChecksTheSim() {
		// With this operator code, the Mine row shows the tip_str_1 dialog and opens nothing.
		sim("46000");
		SolteTroMainActivity a = Robolectric.buildActivity(SolteTroMainActivity.class).setup().get();
		a.findViewById(R.id.mine_liantong).performClick();
		assertEquals(a.getString(R.string.liantong_tip_str_1), dialogText());
		assertEquals(null, shadowOf(a).getNextStartedActivity());
		// Switching back to the setUp code on the same screen makes the row open
		// MineLiantongActivity.
		sim("46001");
		a.findViewById(R.id.mine_liantong).performClick();
		assertEquals(MineLiantongActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
