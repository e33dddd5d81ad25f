/*
 * Builds the user's "mine" page: it inflates the layout, wires each row to open an activity or a
 * login prompt, and shows the signed-in user's name and avatar. Login state lives in the
 * UserManager singleton. initLogin (at construction) and ResumeByBroadcast (on the
 * ReFresh_Login_State broadcast) choose between the plain-account path (initUserMassage) and the
 * third-party path (initUserMassageByThird). Results of network requests come back through three
 * Handlers: handler for login, user-info and bind results, upDatehandler for subscription updates,
 * and unicomHandler for the data-package query. The per-login-type name/head/sex strings are
 * shared between those paths. The host must call onResume when the page shows and onDestroy to
 * unregister the receiver that the constructor registers.
 */
package InternetRadio.all;

import InternetRadio.all.bean.UpAddCustomRadioBean;
import InternetRadio.all.lib.AnyRadioApplication;
import InternetRadio.all.lib.BaseFragmentActivity;
import InternetRadio.all.lib.HeaderScrollView;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.soltetro.protocol.AddCustomRadioPage;
import cn.soltetro.protocol.RadioData;
import cn.soltetro.protocol.UpAddCustomRadioPageData;
import cn.soltetro.protocol.UploadUserInfoData;
import cn.soltetro.protocol.UserInfoData;
import cn.soltetro.protocol.doUnicomDataPackageData;
import cn.soltetro.protocol.doUnicomDataPackagePage;
import cn.soltetro.utils.ActivityUtils;
import cn.soltetro.utils.SolteTroConfig;
import cn.soltetro.utils.CollectionManager;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.DatabaseHelper;
import cn.soltetro.utils.DownLoadRecordManager;
import cn.soltetro.utils.FileUtils;
import cn.soltetro.utils.GetConf;
import cn.soltetro.utils.LogUtils;
import cn.soltetro.utils.ObjectUtils;
import cn.soltetro.utils.PrefUtils;
import cn.soltetro.utils.SubscribeManager;
import cn.soltetro.utils.UserManager;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Package-private LinearLayout that does all its setup in the constructor, so creating one already
 * registers a broadcast receiver and may start a network query.
 */
class MinePageView extends LinearLayout {

	/**
	 * Collection update dot: upDatehandler message 5 shows it, clicking the collection row hides
	 * it, and onResume reads its visibility to decide whether the host indicator stays on.
	 */
	private ImageView have_upData;
	/**
	 * Download dot: onResume shows it when DownLoadRecordManager reports a warning, and clicking
	 * the download row hides it.
	 */
	private ImageView have_upData_download;
	private TextView userName;
	private ImageView userHeadImage;
	private RelativeLayout mine_collection;
	private RelativeLayout my_following_dj;
	private RelativeLayout mine_download;
	private RelativeLayout mine_record;
	private RelativeLayout mine_chat; // 聊天室
	private Context mContext;
	private LinearLayout loginLayout;

	/**
	 * Private "SolteTro" preferences; only case 1330 reads them, for the "qqLogin" flag.
	 */
	private SharedPreferences preferences;

	/**
	 * Action string used by registerReceiver's filter; any broadcast carrying it runs
	 * ResumeByBroadcast.
	 */
	static final String ReFresh_Login_State = "android.login.action.state";

	/**
	 * head, qqName and sex feed the isQQLogin branch of initUserMassageByThird. They are filled by
	 * initLogin or ResumeByBroadcast and cleared when a logged-out user taps the login or
	 * data-package rows.
	 */
	private String head = "";// 授权后获取的头像
	private String qqName = "";
	private String sex = "";
	// 新浪授权
	private String sinahead = "";
	/**
	 * The sina strings are filled by initLogin or by the BindSuccessNoShowMessage result.
	 * initUserMassageByThird asks for a screen name only when sinahead and sinaName are both
	 * empty.
	 */
	private String sinaName = "";
	private String sinasex = "";

	/**
	 * The wx strings are read by the isWXLogin branch of initUserMassageByThird and are copied
	 * from UserManager in initLogin and ResumeByBroadcast.
	 */
	public String wxhead = "";
	public String wxName = "";
	public String wxsex = "";

	/**
	 * Message codes 105 and 106 are handed to CommUtils.getWeiboScreenName and matched in
	 * handler's switch; LoginSuccess is 102.
	 */
	private final int BindSuccessNoShowMessage = 100 + 5;
	private final int BindFailedNoShowMessage = 100 + 6;
	private final int LoginSuccess = 100 + 2;

	/**
	 * Read only in case 1330: while it is false, the login-succeeded toast is shown.
	 */
	private boolean isAutoLogin = false;

	private BroadcastReceiver mReceiver;
	private RelativeLayout mine_liantong;
	private TextView mTextView_liantong;
	private RelativeLayout mine_order;
	private RelativeLayout mine_history;

	/**
	 * init must run first, because refreshLiantongState casts and uses mContext, which init
	 * assigns.
	 */
	MinePageView(Context context) {
		super(context);
		init(context);
		refreshLiantongState();
	}

	/**
	 * Created lazily by the first refreshLiantongState call and reused afterwards; unicomHandler
	 * reads its mData when message 1310 arrives.
	 */
	private doUnicomDataPackagePage mUnicomDataPackagePage;

	/**
	 * Uploads locally stored favourite radios to the server in one request, then calls syncAction.
	 * It walks the collection cursor and keeps rows with rtp "radio" whose rid fails
	 * CommUtils.isFromSrvRadio and whose name and url are both non-empty. For example, a row (rtp
	 * "radio", rne "X", rul "u") is sent, while a row with rtp "album" or an empty rul is skipped.
	 */
	private void sync() {
		// 判断本地收藏有无数据，上传到服务器。
		Cursor cur = null;
		List<UpAddCustomRadioBean> dList = null;
		DatabaseHelper dbHelper = DatabaseHelper.getInstance(mContext);
		CollectionManager cManager = CollectionManager.getInstance();
		try {
			// If either singleton is null, cur stays null and the whole block below is skipped, so
			// nothing is uploaded or synced.
			if (dbHelper != null && cManager != null) {
				cur = cManager.query(dbHelper);
				dList = new ArrayList<UpAddCustomRadioBean>();
			}
			// An empty collection does nothing: neither the upload nor syncAction runs.
			if (cur != null && cur.getCount() > 0) {
				while (cur.moveToNext()) {
					UpAddCustomRadioBean bean = new UpAddCustomRadioBean();
					// 以下是获取每次需要添加的数据
					String rid = cur.getString(cur.getColumnIndex("rid"));
					String rne = cur.getString(cur.getColumnIndex("rne"));
					String rul = cur.getString(cur.getColumnIndex("rul"));
					String rtp = cur.getString(cur.getColumnIndex("rtp"));
					// 给bean赋值，为了把这些东西转成json

					bean.id = rid;
					bean.name = rne;
					bean.url = rul;
					// Only rows typed "radio" are considered for upload; the other fields are
					// already copied into the bean but that bean is dropped.
					if (rtp.equals("radio")) {
						if (!CommUtils.isFromSrvRadio(rid)) {
							// 本地收藏的非服务器电台
							// 网络电台收藏到服务器
							if (!"".equals(rne) && !"".equals(rul)) {
								dList.add(bean);
							}
						}

					}
				}
				// 把收藏的电台数据上传
				if (dList != null && dList.size() > 0) {
					Gson g = new Gson();
					// Gson turns the list into one JSON array of bean objects, with the id, name
					// and url set above, and that array is sent as the cri field.
					String json = g.toJson(dList);

					UpAddCustomRadioPageData d = new UpAddCustomRadioPageData();
					d.cri = json;
					// The request reports back through handler.
					AddCustomRadioPage addCustomRadioPage = new AddCustomRadioPage(
							d, handler, null);
					addCustomRadioPage.refresh(d);

				}

				// Runs whenever the cursor had rows, even if no row qualified for upload.
				cManager.syncAction(dbHelper);
			}
		} catch (Exception e) {
			// The cursor is closed and nulled here so the finally block does not close it a second
			// time.
			e.printStackTrace();
			if (cur != null) {
				cur.close();
				cur = null;
			}
		} finally {
			if (cur != null) {
				cur.close();

			}
		}

	}

	/**
	 * Order matters: initView finds the views that setListener attaches to and that initLogin
	 * writes into. registerReceiver needs mContext, which is set first.
	 */
	private void init(Context cxt) {
		mContext = cxt;
		LayoutInflater inflater = (LayoutInflater) cxt
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as root attaches the layout to this LinearLayout, so cv is this view
		// itself.
		View cv = inflater.inflate(R.layout.mine, this);
		preferences = mContext.getSharedPreferences("SolteTro",
				Context.MODE_PRIVATE);
		initView(cv);
		setListener();
		registerReceiver();
		initLogin();
	}

	private void setListener() {

		// Logged out: clears every cached third-party name/head/sex string and opens the login
		// dialog. Logged in: opens the third-party or the plain user-detail screen, depending on
		// isMyLoginByThird.
		loginLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!UserManager.getInstance().isLogin()) {
					head = "";
					qqName = "";
					sex = "";
					sinahead = "";
					sinaName = "";
					sinasex = "";
					wxhead = "";
					wxName = "";
					wxsex = "";
					CommUtils.LoginDialog(
							mContext,
							mContext.getString(R.string.send_comment_no_login));
				} else {
					if (UserManager.getInstance().isMyLoginByThird()) {
						ActivityUtils.startUserThirdDetailActivity(mContext);
					} else {
						ActivityUtils.startUserDetailActivity(mContext);
					}
				}
			}
		});

		// The listener is attached only when the data-package feature is on; otherwise initView
		// has already hidden the row.
		if(SolteTroConfig.isHaveLiantong){
		mine_liantong.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// When the operator check fails, isLiantongSim has already shown its own tip
				// dialog, so the click does nothing more.
				if (isLiantongSim()) {
					if (!UserManager.getInstance().isLogin()) {
						head = "";
						qqName = "";
						sex = "";
						sinahead = "";
						sinaName = "";
						sinasex = "";
						wxhead = "";
						wxName = "";
						wxsex = "";
						CommUtils
								.LoginDialog(
										mContext,
										mContext.getString(R.string.send_comment_no_login));
					} else {
						StatService.onEvent(mContext, "clk_my_liantong",
								"点击订购联通无限流量包", 1);
						ActivityUtils.startLiantongActivity(mContext);
					}
				}
			}
		});}

		// A logged-in tap with an empty room id from GetConf does nothing; otherwise a RadioData
		// is built with that chat_room_id and the fixed id below, and the chat room is opened.
		mine_chat.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 点击聊天室
				if (!UserManager.getInstance().isLogin()) {
					CommUtils.LoginDialog(mContext, mContext.getString(R.string.send_comment_no_login));
				} else {
					GetConf conf = GetConf.getInstance();
					String room_id = conf.getSoltetroRoomId();

					if(!TextUtils.isEmpty(room_id)){
						RadioData radio = new RadioData();
						radio.chat_room_id = room_id;
						radio.id = "-987654321";
						ActivityUtils.startEntryChatRoomActivity(mContext, radio);
					}
				}
			}
		});

		mine_collection.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				StatService.onEvent(mContext, "clk_my_favorite", "点击我的收藏", 1);
				// Only the row dot is hidden here; the host's indicator is re-evaluated in
				// onResume.
				have_upData.setVisibility(View.GONE);
				ActivityUtils.startCollecionActivity(mContext);
			}
		});

		my_following_dj.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityUtils.startAttentionActivity(mContext);
			}
		});

		mine_download.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				StatService.onEvent(mContext, "clk_my_download", "点击我的下载", 1);
				have_upData_download.setVisibility(View.GONE);
				ActivityUtils.startDownLoadActivity(mContext);
			}
		});
		mine_record.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				StatService.onEvent(mContext, "clk_my_record", "点击我的录音", 1);
				ActivityUtils.startMineRecordActivity(mContext);
			}
		});

		mine_order.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				StatService.onEvent(mContext, "clk_my_appointment", "点击我的预约", 1);
				ActivityUtils.startTimerPlaySetActivity(mContext);
			}
		});
		
		mine_history.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				StatService.onEvent(mContext, "clk_my_history", "点击收听历史", 1);
				ActivityUtils.startHistoryPlayActivity(mContext);
			}
		});
	}

	private boolean isLiantongSim() {
		// Returns true only when AnyRadioApplication.getOperatorsType() equals the literal below;
		// any other operator shows Dialog_Liantong with liantong_tip_str_1 and returns false.
		boolean flag = true;

		if (!AnyRadioApplication.getOperatorsType().equals("China Unicom")) {
			Dialog_Liantong d = new Dialog_Liantong(mContext);
			d.show(R.string.liantong_tip_str_1);
			flag = false;
		}

		return flag;
	}

	private void initView(View v) {
		View headerView = v.findViewById(R.id.headerView);
		HeaderScrollView headerScrollView = (HeaderScrollView) v
				.findViewById(R.id.headScroll);
		// HeaderScrollView is given the header view it scrolls against.
		headerScrollView.setHeadView(headerView);
		// 收藏电台和我的专辑
		mine_collection = (RelativeLayout) v.findViewById(R.id.mine_collection);
		// 联通
		mine_liantong = (RelativeLayout) v.findViewById(R.id.mine_liantong);
		mTextView_liantong = (TextView)v.findViewById(R.id.mine_liantong_tv);
		
		if(!SolteTroConfig.isHaveLiantong ){
			mine_liantong.setVisibility(View.GONE);
		}

		// 关注的DJ
		my_following_dj = (RelativeLayout) v.findViewById(R.id.my_following_dj);
		// 下载列表
		mine_download = (RelativeLayout) v.findViewById(R.id.mine_download);
		// 预约记录
		mine_order = (RelativeLayout) v.findViewById(R.id.mine_order);
		// 播放历史
		mine_history = (RelativeLayout) v.findViewById(R.id.mine_history);
		// 我的录音
		mine_record = (RelativeLayout) v.findViewById(R.id.mine_record);
		// 聊天室
		mine_chat = (RelativeLayout) v.findViewById(R.id.mine_chat);

		GetConf conf = GetConf.getInstance();
		String room_id = conf.getSoltetroRoomId();

		// An empty room id leaves the chat row at its layout visibility; only showChatRoom can
		// hide it again.
		if(!TextUtils.isEmpty(room_id)){
			mine_chat.setVisibility(View.VISIBLE);
		}
		
		// 登录区域
		loginLayout = (LinearLayout) v.findViewById(R.id.loginLayout);
		// 用户名
		userName = (TextView) v.findViewById(R.id.userName);
		// 用户头像
		userHeadImage = (ImageView) v.findViewById(R.id.userPhoto);

		// Both dot images are looked up here, so they must exist in R.layout.mine.
		have_upData = (ImageView) v.findViewById(R.id.have_upData);
		
		have_upData_download = (ImageView) v.findViewById(R.id.have_upData_download);

	}

	private void registerReceiver() {
		// The receiver object is built once, but each call registers it again; init calls this
		// once, and onDestroy undoes it.
		if (mReceiver == null) {
			mReceiver = new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {
					ResumeByBroadcast();
				}
			};
		}
		if (mReceiver != null && mContext != null) {
			IntentFilter intentFilter = new IntentFilter(ReFresh_Login_State);
			mContext.registerReceiver(mReceiver, intentFilter);
		}
	}

	private void unregisterReceiver() {
		// Must be paired with the registration in init, or the context keeps a reference to this
		// view.
		if (mReceiver != null && mContext != null) {
			mContext.unregisterReceiver(mReceiver);
		}
	}

	private void ResumeByBroadcast() {
		// When logged in: favourites are synced first. If the login state changed, the name and
		// avatar are reset and the account info is reloaded. When logged out: the name shows the
		// "点击登录" placeholder and the default avatar is set.
		if (UserManager.getInstance().isLogin()) {
			// 在用户登录后，同步收藏，先可以刷新收藏列表
			sync();
			if (UserManager.getInstance().isLoginStateChange()) {
				userName.setText("");
				CommUtils.setCacheImageResource(
						AnyRadioApplication.mContext,
						userHeadImage, R.drawable.mine_user_photo_default);
				userName.setText("");
				UserManager.getInstance().setOldLoginState(
						UserManager.getInstance().isLogin());
				initUserMassage();
			}
		} else {
			userName.setText("点击登录");
			CommUtils.setCacheImageResource(
					AnyRadioApplication.mContext,
					userHeadImage, R.drawable.mine_user_photo_default);
			UserManager.getInstance().setOldLoginState(
					UserManager.getInstance().isLogin());
		}

		// The third-party flag works once per login: it is cleared straight away, so a later
		// broadcast does not re-apply the copied profile.
		if (UserManager.getInstance().isLoginByThird()) {
			// 第三方登录
			UserManager.getInstance().setLoginByThird(false);
			userName.setText("");
			// Copies the third-party profile that UserManager received, for initUserMassageByThird
			// to display.
			head = UserManager.getInstance().head;
			qqName = UserManager.getInstance().qqName;
			sex = UserManager.getInstance().sex;
			wxhead = UserManager.getInstance().wxhead;
			wxName = UserManager.getInstance().wxName;
			wxsex = UserManager.getInstance().wxsex;

			initLoginFinishByThirdLayout();
			initUserMassageByThird();
		}
		// Any logged-in broadcast refreshes subscriptions; the results come back on upDatehandler
		// as messages 5 and 100.
		if (UserManager.getInstance().isLogin()) {
			SubscribeManager sm = SubscribeManager.getInstance();
			sm.refresh(upDatehandler);
		}

	}

	private void initUserMassage() {
		// Uses only the first UserInfoData and does nothing when the list is empty. It also saves
		// the whole list to userinfo.dat under the app base path.
		if (UserManager.getInstance().getUserInfoData().size() > 0) {
			UserInfoData mUserInfoData = (UserInfoData) UserManager.getInstance()
					.getUserInfoData().get(0);
			String path = FileUtils.getAppBasePath() + "userinfo.dat";
			ObjectUtils.saveObjectData(UserManager.getInstance()
					.getUserInfoData(), path);
			setHeadView(mUserInfoData.photo);
			UserManager.getInstance().setChatPhoto(mUserInfoData.photo);
			UserManager.getInstance().setChatSex(mUserInfoData.sex);
			// The display name falls back to register_name when nickname is empty; for example,
			// nickname "" and register_name "u1" shows "u1", and the same value goes to the chat
			// name.
			if (TextUtils.isEmpty(mUserInfoData.nickname)) {
				UserManager.getInstance().setChatName(
						mUserInfoData.register_name);
				userName.setText(mUserInfoData.register_name);
			} else {
				UserManager.getInstance().setChatName(mUserInfoData.nickname);
				userName.setText(mUserInfoData.nickname);
			}
			if (TextUtils.isEmpty(mUserInfoData.sina_weibo_token)) {
				isAutoLogin = false;
			}
			// A stored qq_token marks QQ as bound and copies the token and qq_id into UserManager.
			if (!TextUtils.isEmpty(mUserInfoData.qq_token)) {
				UserManager.getInstance().setBindQQ(true);
				UserManager.getInstance().qqtoken = mUserInfoData.qq_token;
				UserManager.getInstance().openid = mUserInfoData.qq_id;
			}
		}
	}

	private void initUserMassageByThird() {
		// Does nothing when no user info is loaded. The branches are chosen in this order:
		// isQQLogin, then isWXLogin, and everything else takes the sina path.
		if (UserManager.getInstance().getUserInfoData().size() > 0) {
			// 有第三方登录信息时赋值
			if (UserManager.getInstance().isQQLogin()) {
				userName.setText("");
				// getUserInfoData returns the list's first element itself, so the nickname and
				// photo writes below change the in-memory user info.
				UserInfoData mUserInfoData = getUserInfoData();
				UserManager
						.getInstance()
						.UpUserInfo(handler, getUploadData(qqName, sex),
								(BaseFragmentActivity)mContext);
				userName.setText(qqName);
				getUserInfoData().nickname = qqName;
				UserManager.getInstance().setChatName(qqName);
				UserManager.getInstance().setChatPhoto(head);
				UserManager.getInstance().setChatSex(sex);
				if (!TextUtils.isEmpty(mUserInfoData.qq_token)) {
					UserManager.getInstance().setBindQQ(true);
					UserManager.getInstance().qqtoken = mUserInfoData.qq_token;
					UserManager.getInstance().openid = mUserInfoData.qq_id;
				}
				setHeadView(head);
				// DownAndUpFile gets the third-party avatar URL; setHeadView has just shown it,
				// and the URL is then stored as the photo.
				CommUtils.DownAndUpFile(head, (BaseFragmentActivity)mContext);
				getUserInfoData().photo = head;
			} else if (UserManager.getInstance().isWXLogin()) {
				// 微信
				userName.setText("");
				UserManager.getInstance().setChatName(wxName);
				UserManager.getInstance().setChatPhoto(wxhead);
				UserManager.getInstance().setChatSex(wxsex);
				UserManager.getInstance().UpUserInfo(handler,
						getUploadData(wxName, wxsex), (BaseFragmentActivity)mContext);
				userName.setText(wxName);
				getUserInfoData().nickname = wxName;
				setHeadView(wxhead);
				CommUtils.DownAndUpFile(wxhead, (BaseFragmentActivity)mContext);
				getUserInfoData().photo = wxhead;
			} else {
				UserInfoData mUserInfoData = getUserInfoData();
				// Cached sina values are shown only when non-empty; otherwise the view keeps what
				// it had.
				if (!sinahead.equals("")) {
					setHeadView(sinahead);
				}
				if (!sinaName.equals("")) {
					userName.setText(sinaName);
				}

				// 账号管理界面绑定状态赋值
				if (!TextUtils.isEmpty(mUserInfoData.sina_weibo_token)) {

					// The screen name is fetched only when nothing is cached. The result arrives
					// on handler as BindSuccessNoShowMessage or BindFailedNoShowMessage.
					if (TextUtils.isEmpty(sinahead)
							&& TextUtils.isEmpty(sinaName)) {
						// 没获取到保存过的新浪的头像和名字

						UserManager.getInstance().setBind(true);
						UserManager.getInstance().setOldBindState(true);
						CommUtils.getWeiboScreenName(mContext,
								mUserInfoData.sina_weibo_token,
								mUserInfoData.sina_weibo_id, handler,
								BindSuccessNoShowMessage,
								BindFailedNoShowMessage);
					}

				}

				if (!TextUtils.isEmpty(mUserInfoData.qq_token)) {
					UserManager.getInstance().setBindQQ(true);
					UserManager.getInstance().qqtoken = mUserInfoData.qq_token;
					UserManager.getInstance().openid = mUserInfoData.qq_id;
				}
			}
		}
	}

	private void initLoginFinishByThirdLayout() {
		// Only the name is cleared; unlike initLoginFinishLayout, the avatar is left as it is.
		userName.setText("");
	}

	private void initLoginFinishLayout() {
		CommUtils.setCacheImageResource(AnyRadioApplication.mContext, userHeadImage, R.drawable.mine_user_photo_default);
		userName.setText("");
	}

	private UserInfoData getUserInfoData() {
		// Returns the stored first record, or a fresh empty UserInfoData when the list is empty;
		// writes to that fresh object are not kept anywhere.
		return UserManager.getInstance().getUserInfoData().size() > 0 ? (UserInfoData) UserManager
				.getInstance().getUserInfoData().get(0) : new UserInfoData();
	}

	private UploadUserInfoData getUploadData(String nick, String sex) {
		// Nickname and sex go through the prefer-stored helpers; birthday, interest, industry and
		// occupation are copied from the stored record unchanged.
		UserInfoData data = getUserInfoData();
		UploadUserInfoData uploadData = new UploadUserInfoData();
		uploadData.unk = getUser_nick(nick);
		uploadData.usx = getUser_sex(sex);
		uploadData.ubd = data.birthday;
		uploadData.uir = data.interest;
		uploadData.uit = data.industry;
		uploadData.uop = data.occupation;
		return uploadData;
	}

	private String getUser_nick(String nick) {
		UserInfoData data = getUserInfoData();
		String nickname = "";
		// The stored nickname wins, and the argument is used only when it is empty: stored "" with
		// nick "Tom" gives "Tom", while stored "Ann" gives "Ann".
		nickname = data.nickname.equals("") ? nick : data.nickname;
		return nickname;
	}

	private String getUser_sex(String sex_) {
		UserInfoData data = getUserInfoData();
		String user_sex = "";
		// Same rule as getUser_nick: the supplied sex is used only when the stored sex is the
		// empty string.
		user_sex = data.sex.equals("") ? sex_ : data.sex;
		return user_sex;
	}

	private void initLogin() {
		// Runs once at construction and does nothing while logged out. For QQ and sina logins the
		// per-type strings come from the stored record, for isWXLogin from UserManager's wx
		// fields, and any other login shows plain account info; all logged-in cases then refresh
		// subscriptions.
		UserManager um = UserManager.getInstance();
		if (um.isLogin()) {
			if (um.isQQLogin()) {
				UserInfoData userInfoData = getUserInfoData();
				qqName = userInfoData.nickname;
				head = userInfoData.photo;
				sex = userInfoData.sex;
				initUserMassageByThird();
			} else if (um.isSinaLogin()) {
				UserInfoData userInfoData = getUserInfoData();
				sinahead = userInfoData.photo;
				sinaName = userInfoData.nickname;
				sinasex = userInfoData.sex;
				initUserMassageByThird();
			} else if (um.isWXLogin()) {
				wxName = um.wxName;
				wxhead = um.wxhead;
				wxsex = um.wxsex;
				initUserMassageByThird();
			} else if (!um.isSinaLogin()) {
				initUserMassage();
			}
			SubscribeManager sm = SubscribeManager.getInstance();
			sm.refresh(upDatehandler);
		}
	}

	void onResume() {
		// A pending user-info change is fetched again and the flag is cleared at once, so the next
		// resume does not repeat the request.
		if (UserManager.getInstance().isChangeUserInfo()) {
			UserManager.getInstance().getUserInfo(handler,(BaseFragmentActivity)mContext);
			UserManager.getInstance().setChangeUserInfo(false);
		}

		// A download warning shows both the row dot and the host indicator; otherwise the download
		// dot is hidden and the subscription check runs only on that branch.
		if (DownLoadRecordManager.getInstance().isShowWarn()) {
			have_upData_download.setVisibility(View.VISIBLE);
			showPoint();
		} else {
			have_upData_download.setVisibility(View.GONE);
			// The empty branch keeps the host indicator on while the collection dot is still
			// visible.
			if(have_upData.getVisibility() == View.VISIBLE){
				
			} else{
				hidePoint();
			}
			
			if (UserManager.getInstance().isLogin()) {
				// 订阅检查
				SubscribeManager sm = SubscribeManager.getInstance();
				sm.checkAlubmHaveRefresh(upDatehandler, mContext);
			}
		}
		
		// These two braceless ifs nest, so the package text is updated only when the feature is on
		// and the user is logged in.
		if(SolteTroConfig.isHaveLiantong)
		 if(UserManager.getInstance().isLogin()){
			updateLiantongUI(); 
	         }
	}

	void onDestroy() {
		// The host must call this; nothing else unregisters the receiver.
		unregisterReceiver();
	}

	public void setHeadView(String url) {
		// The null check lets setHeadView be called safely before initView has run.
		if (userHeadImage != null) {
			ImageLoader.getInstance().displayImage(url, userHeadImage,
					AnyRadioApplication.getDjOption());
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler upDatehandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 5:{
				// 有更新
				Log.d("*", "有更新");
				have_upData.setVisibility(View.VISIBLE);
				showPoint();
				break;
			}
			case 100:{
				Log.d("*", "获取更新数据完成");
				SubscribeManager sm = SubscribeManager.getInstance();
				sm.checkAlubmHaveRefresh(upDatehandler, mContext);
				sm.autoDownload(mContext);
				break;
			}
			default:
				break;
			}
		}
	};

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			if (mContext != null) {
				// Every case that calls hideWaitDialog casts mContext to SolteTroMainActivity, so
				// this view must be hosted there. showPoint and hidePoint check the type instead
				// of casting.
				switch (msg.what) {
				// Code 1001 is matched but both arg1 branches are empty, so it has no effect.
				case 1001:
					if (msg.arg1 == 1) {

					} else if (msg.arg1 == 2) {

					}
					break;
				// Sina bind result. The profile_image_url, screen_name and sex bundle keys become
				// the chat profile, the in-memory user info and the display. The same values are
				// then uploaded, and the avatar URL is passed to DownAndUpFile.
				case BindSuccessNoShowMessage:
					((SolteTroMainActivity)mContext).hideWaitDialog();
					Bundle bundle = msg.getData();
					sinahead = bundle.getString("profile_image_url");
					sinaName = bundle.getString("screen_name");
					sinasex = bundle.getString("sex");
					UserManager.getInstance().setChatName(sinaName);
					UserManager.getInstance().setChatPhoto(sinahead);
					UserManager.getInstance().setChatSex(sinasex);
					getUserInfoData().photo = sinahead;
					getUserInfoData().nickname = sinaName;
					getUserInfoData().sex = sinasex;
					userName.setText(sinaName);
					setHeadView(sinahead);
					UserManager.getInstance().UpUserInfo(
							handler,
							getUploadData(bundle.getString("screen_name"),
									bundle.getString("sex")), (BaseFragmentActivity)mContext);

					CommUtils.DownAndUpFile(
							bundle.getString("profile_image_url"), (BaseFragmentActivity)mContext);

					if (bundle != null) {
						// Fallback: if the name view is still empty after the step above, it is
						// filled from screen_name; likewise the avatar is set when the stored
						// photo is the empty string.
						if (userName.getText().toString()
								.equals("")) {
							userName.setText(bundle.getString("screen_name"));
							getUserInfoData().nickname = bundle
									.getString("screen_name");
						}

						UserInfoData mUserInfoData = getUserInfoData();
						if (mUserInfoData.photo.equals("")) {
							setHeadView(bundle
									.getString("profile_image_url"));
							getUserInfoData().photo = bundle
									.getString("profile_image_url");
						}
					}
					break;
				case LoginSuccess: {
					
					((SolteTroMainActivity)mContext).hideWaitDialog();
					UserManager.getInstance().getUserInfo(handler,(BaseFragmentActivity)mContext);
					UserManager.getInstance().setLogin(true);
					UserManager.getInstance().setOldLoginState(true);
					initLoginFinishLayout();
					SubscribeManager sm = SubscribeManager.getInstance();
					sm.refresh(upDatehandler);
					break;
				}

				case 330: {
					((SolteTroMainActivity)mContext).hideWaitDialog();
					UserManager.getInstance().setUserInfoData(
							UserManager.getInstance().getmUserInfoPageData());
					if (UserManager.getInstance().getUserInfoData().size() > 0) {
						UserInfoData data = (UserInfoData) UserManager.getInstance()
								.getUserInfoData().get(0);
						UserManager.getInstance()
								.setToken(data.sina_weibo_token);
						UserManager.getInstance().setuID(data.sina_weibo_id);
					}
					if (UserManager.getInstance().isMyLoginByThird()) {
						initUserMassageByThird();
					} else {
						initUserMassage();
					}
					break;
				}
				case 331: {
					((SolteTroMainActivity)mContext).hideWaitDialog();
					break;
				}
				case 1330: {
					((SolteTroMainActivity)mContext).hideWaitDialog();
					UserManager.getInstance().setUserInfoData(
							UserManager.getInstance().getLoginPageData());
					
					ArrayList<UserInfoData>  loginData = UserManager.getInstance().getLoginPageData();
				
					if (preferences.getBoolean("qqLogin", false)) {
						UserManager.getInstance().setQQLogin(true);
					} else {
						UserManager.getInstance().setSinaLogin(true);
					}
					
					// With a first record, its register name is saved to preferences, the register
					// and chat credentials are written, and the full user info is requested. The
					// login flags are set only when loginData is non-null, but the toast further
					// down runs either way.
					if (loginData != null) {
					
						if (loginData.size() > 0) {
							UserInfoData data = loginData.get(0);
							PrefUtils.setPrefString(mContext,
									"userName",
									data.register_name);
							CommUtils.WriteRegisterINFO(data.register_name,
									data.resister_password, "0", "0", "1");
							CommUtils.writeHuanXinINFO(
									data.chatroom_username,
									data.chatroom_password, "0", "0", "1");
							UserManager.getInstance().getUserInfo(handler,(BaseFragmentActivity)mContext);
						}
						UserManager.getInstance().setLogin(true);
						UserManager.getInstance().setOldLoginState(true);
						UserManager.getInstance().setMyLoginByThird(true);
						initLoginFinishByThirdLayout();
						
						SubscribeManager sm = SubscribeManager.getInstance();
						sm.refresh(upDatehandler);
					}
					if (!isAutoLogin) {
						LogUtils.ShowToast(mContext, mContext.getString(R.string.LoginSucceed),
								Toast.LENGTH_LONG);
					}
					break;
				}
				case 1331: {
					((SolteTroMainActivity)mContext).hideWaitDialog();
					break;
				}

				default:
					break;
				}
			}
		}
	};

	public void showPoint() {
		// Acts only when hosted by SolteTroMainActivity; any other host makes showPoint and
		// hidePoint do nothing.
		if(mContext instanceof SolteTroMainActivity)
		((SolteTroMainActivity)mContext).showUpDate();
		
	}

	public void hidePoint() {
		if(mContext instanceof SolteTroMainActivity)
		((SolteTroMainActivity)mContext).hideUpDate();
	}

	public void showChatRoom() {
		// Unlike initView, this can also hide the chat row, so the row follows the current room id
		// both ways.
		GetConf conf = GetConf.getInstance();
		String room_id = conf.getSoltetroRoomId();

		if (!TextUtils.isEmpty(room_id)) {
			if (mine_chat != null) {
				mine_chat.setVisibility(View.VISIBLE);
			}
		} else if (mine_chat != null) {
			mine_chat.setVisibility(View.GONE);
		}
	}

	
	// 联通无限流量包订购状态相关
	
	private void updateLiantongUI() {
		// Shows the base label with suffix 1 when the package is ordered and suffix 2 otherwise;
		// the flag comes from unicomHandler's last result.
		if (UserManager.getInstance().isOrderUnicomPackage()) {
			mTextView_liantong.setText(mContext.getResources().getString(
					R.string.mine_liantong_str)
					+ mContext.getResources().getString(R.string.mine_liantong_str_1));
			
		} else {
			mTextView_liantong.setText(mContext.getResources().getString(
					R.string.mine_liantong_str)
					+ mContext.getResources().getString(R.string.mine_liantong_str_2));
		}
	}

	private void refreshLiantongState() {
		// 查询联通无限流量包订购状态
		if(UserManager.getInstance().isLogin() && SolteTroConfig.isHaveLiantong) {

			if (mUnicomDataPackagePage == null) {
				mUnicomDataPackagePage = new doUnicomDataPackagePage(
						unicomHandler,(BaseFragmentActivity) mContext);
				mUnicomDataPackagePage.setShowWaitDialogState(false);
			}
			doUnicomDataPackagePage.upDoUnicomDataPackagePageData data = new doUnicomDataPackagePage.upDoUnicomDataPackagePageData();
			data.uca = "query";
			mUnicomDataPackagePage.refresh(data);
		} 
	}

	private Handler unicomHandler = new Handler() {	
		// dispatchMessage is overridden instead of handleMessage; super runs first, then the
		// switch acts on every message this handler receives.
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			// 联通无限流量
			case 1310: {

				if (mUnicomDataPackagePage != null
						&& mUnicomDataPackagePage.mData != null) {
					// subscribe equal to "1" means ordered; any other value, including empty,
					// means not ordered.
					if (mUnicomDataPackagePage.mData.subscribe.equals("1")) {
						UserManager.getInstance().setOrderUnicomPackage(true);
					} else {
						UserManager.getInstance().setOrderUnicomPackage(false);
					}

					// checkLiantong false sets the free state to 1, and true sets it to 0.
					if (!checkLiantong(mUnicomDataPackagePage.mData)) {
						UserManager.getInstance().setUnicomFreeState(1);
					}else{
						UserManager.getInstance().setUnicomFreeState(0);
					}
					
					updateLiantongUI();
				}

				break;
			}
			default:
				break;
			}
		}	
	};
	
	  	protected boolean checkLiantong(doUnicomDataPackageData data) {
	  		// Returns false only when all three times are non-empty and either the unsubscribe
	  		// month is before the subscribe month, or it is at or after the server month. For
	  		// example, unsubscribe "5-4", subscribe "5-3" and server "5-4" give true for both
	  		// comparisons, so the result is false.
	  		boolean flag = true;
	  		String unsubscribe_time = "";
	  		String server_time = "";
	  		String subscribe_time = "";
	  		if (data != null) {
	  			unsubscribe_time = data.unsubscribe_time;
	  			server_time = data.server_time;
	  			subscribe_time = data.subscribe_time;
	  			
	  			if(!TextUtils.isEmpty(unsubscribe_time) && !TextUtils.isEmpty(server_time)
	  					&& !TextUtils.isEmpty(subscribe_time)){
	  				// 取消订购时间 不早于 订购时间
	  				boolean sub = compareData(unsubscribe_time, subscribe_time);
	  				
	  				// 或者取消订购时间不早于系统时间
	  				if(!sub || compareData(unsubscribe_time, server_time)){
	  					flag = false;
	  				}
	  			}
	  		}
	  	
	  		return flag;
	  	}

	  	private boolean compareData(String date1 ,String date2){
	  		// Drops everything after the first space, then compares the first two dash-separated
	  		// numbers as a (first, second) pair; the result is true when date1 is at or after
	  		// date2. The day is ignored, so "5-3-28" against "5-3-01" gives true.
	  		boolean flag = false;
	  		date1 = date1.split(" ")[0];
			date2 = date2.split(" ")[0];
			int[] date_1 = getDate(date1);
			int[] date_2 = getDate(date2);
			if(date_1[0] > date_2[0]){
				flag = true;
			}else if(date_1[0] == date_2[0]){
				if(date_1[1] >= date_2[1]){
					flag = true;
				}else{
					flag = false;
				}
			}else{
				flag = false;
			}
			
	  		return flag;
	  	}
	  	
	  	private int[] getDate(String str){
			// An empty string yields {0, 0}. A string without a dash makes reading index 1 throw,
			// and a non-numeric part throws NumberFormatException; neither is caught on the
			// unicomHandler path.
			int[] date = new int[2];
			if(!TextUtils.isEmpty(str)){
				String x = str.split("-")[0];
				String y = str.split("-")[1];
				
				date[0] = Integer.valueOf(x);
				date[1] = Integer.valueOf(y);
			}
			return date;
		}
	
}
