/*
 * Runs the full-screen player for the shared PlayManager singleton and adapts its buttons,
 * progress bar and titles to the current play type. onCreate calls preparePlayData, which runs
 * init to bind views, the share pop-up and the seek bar, and then posts RrfreshUIMSG. The handler
 * for that message registers mHandler with PlayManager and finishes the layout; after that, player
 * state arrives as mHandler messages such as 1000, 1200 and 1201. For play types 1 and 5, progress
 * is measured in seconds since midnight against the program's start and end times, and a
 * one-second Timer posts SHOWTIME to advance it. The pop-up menu shares the current item to QQ,
 * Qzone, WeChat and Weibo, and the "good" button toggles a collection entry stored in the
 * database.
 */
package InternetRadio.all;

import InternetRadio.all.bean.CollectionBean;
import InternetRadio.all.lib.AdaptiveImageView;
import InternetRadio.all.lib.AnyRadioApplication;
import InternetRadio.all.lib.BaseFragment;
import InternetRadio.all.lib.BaseSecondFragmentActivity;
import InternetRadio.all.lib.SDCardStateInterface;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import cn.soltetro.protocol.ActivityItem;
import cn.soltetro.protocol.AlbumChaptersListData;
import cn.soltetro.protocol.AlbumData;
import cn.soltetro.protocol.AlbumDetailsPage;
import cn.soltetro.protocol.AodData;
import cn.soltetro.protocol.BaseListData;
import cn.soltetro.protocol.ChapterDetailsPage;
import cn.soltetro.protocol.ChapterDetailsPageData;
import cn.soltetro.protocol.ChaptersData;
import cn.soltetro.protocol.ChatUserInfoPage;
import cn.soltetro.protocol.CommentData;
import cn.soltetro.protocol.CommentPage;
import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.ProgramData;
import cn.soltetro.protocol.RadioData;
import cn.soltetro.protocol.RadioDetailsPageData;
import cn.soltetro.protocol.RadioListData;
import cn.soltetro.protocol.RadioProgramSchedulePage;
import cn.soltetro.protocol.UmengData;
import cn.soltetro.protocol.UserInfoData;
import cn.soltetro.utils.ActivityUtils;
import cn.soltetro.utils.AutoLoadManager;
import cn.soltetro.utils.CollectionManager;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.DatabaseHelper;
import cn.soltetro.utils.LogUtils;
import cn.soltetro.utils.PlayManager;
import cn.soltetro.utils.PrefUtils;
import cn.soltetro.utils.SettingManager;
import cn.soltetro.utils.ShareWeiBoUtils;
import cn.soltetro.utils.UserManager;
import cn.soltetro.widget.CustomMenu;
import cn.soltetro.widget.Dialog_ClockStop;

import com.baidu.mobstat.StatService;
import com.easemob.chat.EMChatManager;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.connect.auth.QQAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXMusicObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.weibo.android.api.StatusesAPI;
import com.weibo.android.model.Status;
import com.weibo.android.ui.Values;
import com.weibo.net.WeiboUtils;
import com.weibo.org.json.JSONArray;
import com.weibo.org.json.JSONException;
import com.weibo.org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is its own click and touch listener for most controls, so onClick and onTouch
 * switch on the view id. It also receives time-picker results, stop-timer text from
 * Dialog_ClockStop through updataStopTimeText, SD-card changes through update, and Weibo share
 * results through onResponse. Play types are small integers from PlayManager. Its statistics
 * labels tie type 1 to the radio page and type 2 to the album page; the context menu ties 3 to
 * on-demand and 4 to recordings; and type 5 plays programs through their playback_url.
 */
@SuppressLint({ "SetJavaScriptEnabled", "HandlerLeak" })
public class NewPlayActivity extends BaseSecondFragmentActivity implements
		OnClickListener, OnTouchListener, TimePickerDialog.OnTimeSetListener,
		Dialog_ClockStop.UpStopTimeInterface, SDCardStateInterface,
		IWeiboHandler.Response {

	// Both codes are handled by mHandler, which shows a toast with the download folder on success
	// or a failure toast.
	public static final int DownImageFail = 100002;
	public static final int DownImageSucess = 100001;

	private static final int MSG_WHAT_PLAY_IMAGE = 123;

	// Maximum of the seek bar. Every progress value is computed as position * 100 / duration, so
	// 900 s into a 3600 s program shows 25. The play button treats a value of exactly 100 as
	// finished.
	private static final int PROGRESS_INDICATOR_MAX = 100;

	// Both messages are posted to mHandler with a delay of delayrefresh (150 ms): RrfreshResumeMSG
	// from onResume and RrfreshUIMSG from preparePlayData.
	public static final int RrfreshResumeMSG = 100004;
	public static final int RrfreshUIMSG = 100003;

	public static QQAuth mQQAuth;

	// Set to a drawable background in onCreate and cleared in onDestroy, so the bitmap is not held
	// after the screen goes away.
	private ImageView backImageView;

	public static final int downImageOK = 10001;
	public static final int downImageFail = 10002;

	// Handed to fragment2 in initFragmentViewPager for the non-radio layout.
	private AdaptiveImageView allLayout;
	// 播放时间进度
	private TextView current_time, tv_play_length;
	// iv_first opens the schedule or list overlay, iv_third plays or pauses, and iv_five records
	// (type 1) or cycles the play mode; each is wired in setClickListener and setOnTouchListener.
	private MyImageBtn iv_weibo_comment, iv_entry_chatroom, iv_first, iv_third,
			iv_five, goodButton, shareButton, stopClockButton;
	private ImageView signButton;
	// 专辑名,电台节目名
	private TextView albumName, programName;
	// 定时停止剩余时间
	private TextView stopTimeText;

	private LinearLayout goodLayout, shareLayout, clockLayout;

	// Built once in init by CustomMenu.getMenu. Showing and hiding it go through urlHandler so the
	// slide animations finish before dismiss.
	private PopupWindow pop;// 分享弹窗
	// Read by initCommentData when message 230 arrives; onDestroy unregisters its activities and
	// handlers and drops it.
	private CommentPage commPage;

	private ChapterDetailsPage mChapterDetailsPage;

	private AlbumDetailsPage albumPage;

	// 播放主界面
	private RelativeLayout play_main_frame;
	// Current radio program. initProgromData, message 1200 and the type-5 branch of initSeekbar
	// all replace it, and its start_time and end_time drive every time calculation.
	private ProgramData programData;
	// Created lazily the first time the clock layout or context menu item 1 is used, then reused.
	private Dialog_ClockStop mDialog_ClockStop;

	private String chatting_room_id;
	private String chatting_room_state;

	// Recreated on every QQ or Qzone share click and then used by doShareToQQ or doShareToQzone.
	private Tencent tencent;

	private ProgressBar loadingCircle;

	// Stays "-1" until mHandler case 9 parses a praise reply and stores its my_praise value.
	private String praise_status_flag = "-1";
	/** 监听SeekBar */
	private SeekBar sb_progress_indicator;
	// Progress bar container. checkTypeToVisibleOrGone and showSeekbarOrNot set its visibility,
	// and InterceptPageView makes it clickable.
	private RelativeLayout rl_progress_indicator_wrapper;

	// mHandler removes pending messages with this code in continueDownTopicAndWeibo and
	// initCommentData.
	public final int hideCommoutLayout = 10215;

	// 当前电台节目名
	private String radioProgramName = "";

	// Written only by urlHandler cases 0, 1 and 2, which answer the logo URL check started in
	// init.
	private boolean isUrlValid = false;

	// Used as the req_type of the Qzone share bundle; the Qzone branch sets it to 1 before use.
	private int shareType = 1;

	private ImageButton voiceButton, backBtn;

	private int volume_bar_max = 15;

	// Returned by the seek bar's touch listener. While it is true the listener consumes every
	// touch, so the bar gets no drags. updateState sets it for state 17 and clears it for state
	// 18. It is static and therefore shared by every instance.
	public static boolean enableSeekbar = false;

	/** 标识是否触控了SeekBar. 1:触控,0:非触控 **/
	private int seekbarTouching = 0;

	// 下载MicroBlog 与话题
	private int m_DownDJIndex = 0;

	// Number of statuses requested per account or topic in startDownWeiboAndTopic.
	private int DJWeiBoCount = 1;

	private StatusesAPI statusApi;

	// Static, so the merged DJ and topic statuses outlive a single activity instance.
	// continueDownTopicAndWeibo appends only statuses that WeiboUtils.isExist does not find
	// already present.
	public static ArrayList<Status> weiboTopicItem = new ArrayList<Status>(); // 只存放DJ与话题

	// Per-round buffer that continueDownTopicAndWeibo sorts, merges into weiboTopicItem and then
	// clears.
	public ArrayList<Status> weiboItem = new ArrayList<Status>();

	// 跳转到指定位置
	private double seekToPlace = 0;

	private ImageView imageViewIndicator;

	private ViewGroup indicatorGroup;

	// MyPagerAdapter holds this same list object. initFragmentViewPager clears and refills it in
	// place, which changes what the adapter serves without creating a new adapter.
	private ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();
	// fragment1 is the list overlay, added with the tag "album"; fragment2 is the only page placed
	// in the ViewPager.
	private PlayListFragment fragment1 = new PlayListFragment();
	private PlayImageFragment fragment2 = new PlayImageFragment();
	// 回播跟直播
	private PlayLiveBackReplayFragment liveFragment1 = new PlayLiveBackReplayFragment();
	// liveFragment2 receives the play/stop animation from setAnimationPlayOrStop and
	// refresh/restart calls from mHandler; liveFragment1 is the schedule overlay, added with the
	// tag "live".
	private PlayLiveFragment liveFragment2 = new PlayLiveFragment();
	// WeChat API handle. init creates and registers it before any isWXAppInstalled or sendReq
	// call.
	private IWXAPI api;
	private ImageView[] imageViewIndicators;

	private SsoHandler mSsoHandler;
	private WeiboAuth mWeiboAuth;

	// Created on a Sina Weibo share click. onNewIntent uses it afterwards to deliver the share
	// result to onResponse.
	private IWeiboShareAPI mWeiboShareAPI = null;
	private WeiboMultiMessage weiboMessage = null;

	// What urlHandler receives to run the share pop-up's slide-in and its delayed dismiss; both
	// animations last 300 ms.
	private final int Share_Show = 100;
	private final int Share_Hide = 101;
	public final int POPWINDOW_DURATION_Share = 300;
	public final int UPMENUWINDOW_DURATION_Share = 300;

	// Created on the first initFragmentViewPager call and reused afterwards, because it reads the
	// shared fragments list.
	private MyPagerAdapter adapter = null;

	/** 进入聊天室用户信息页面 **/
	private ChatUserInfoPage chatInfoPage = null;

	// Called from preparePlayData on every create and new intent. It registers the WeChat API,
	// wires the pager, derives the share texts and URLs for the current play type, builds the
	// share pop-up whose listener captures those values, binds the toolbar buttons and seek bar,
	// and sets the first button images. The final locals below are captured by the share listener
	// when this runs, so they describe the item that was current at that moment until init runs
	// again. The simplePlayShare fields are read live.
	private void init() {

		api = WXAPIFactory.createWXAPI(this, Values.WECHAT_CONSUMER_APPID,
				true);
		api.registerApp(Values.WECHAT_CONSUMER_APPID);

		final PlayManager pManager = PlayManager.getInstance();

		allLayout = (AdaptiveImageView) findViewById(R.id.backImage);

		play_main_frame = (RelativeLayout) findViewById(R.id.play_main_frame);

		mPager = (ViewPager) findViewById(R.id.mPager);
		// Keeps the dot indicators in step with the selected page and tells fragment1 whether it
		// is on page 0.
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				// Inside the loop the selected dot is set focused on every pass and all others are
				// set unfocused, so exactly one dot ends focused. The length check keeps a
				// position beyond the built dots from indexing out of range.
				if (imageViewIndicators != null
						&& position < imageViewIndicators.length) {
					int length = imageViewIndicators.length;

					for (int i = 0; i < length; i++) {
						imageViewIndicators[position]
								.setImageResource(R.drawable.page_indicator_focused);
						if (position != i) {
							imageViewIndicators[i]
									.setImageResource(R.drawable.page_indicator);
						}
					}
				}

				if (position == 0 && fragment1 != null) {
					fragment1.setShow(true);
				} else if (position != 0 && fragment1 != null) {
					fragment1.setShow(false);
				}

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		// Fills the simplePlay fields for the three types that have share metadata; the other
		// types keep the values from earlier runs, which start as "". Type 1 takes its subtitle
		// from the radio schedule's current program, type 2 from the chapter's album, and type 5
		// uses the radio name as title and the program name as subtitle. Each branch uses intro
		// and falls back to introduction when intro is "".
		switch (pManager.getPlayType()) {
		case 1:
			simplePlayShareTitle = (((GeneralBaseData) pManager
					.getCurPlayData())).name;
			simplePlayShareDescription = getLenghtString(""
					.equals(((GeneralBaseData) pManager.getCurPlayData()).intro) ? pManager
					.getCurPlayData().introduction
					: ((GeneralBaseData) pManager.getCurPlayData()).intro);

			RadioProgramSchedulePage p1 = pManager.getRadioDetails(0);

			if (p1 != null && p1.mData != null && p1.mData.size() > 0) {

				ProgramData data = p1.getCurProgram();

				if (data != null) {
					simplePlayShareSubTitle = data.name;
				}

			}

			simplePlayShareUrl = pManager.getCurPlayData().share_play_url;
			simplePlayUrl = ((GeneralBaseData) pManager.getCurPlayData()).url;
			break;
		case 2:
			ChaptersData cd = (ChaptersData) pManager.getCurPlayData();
			simplePlayShareTitle = cd.name;
			simplePlayShareSubTitle = ((AlbumData) cd.album).name;
			simplePlayShareDescription = getLenghtString("".equals(((AlbumData) cd.album).intro) ? cd.album.introduction
					: ((AlbumData) cd.album).intro);
			simplePlayUrl = cd.url;
			simplePlayShareUrl = cd.album.share_play_url;
			// An album with an empty share URL falls back to the chapter's own share_play_url.
			if (simplePlayShareUrl.equals("")) {
				simplePlayShareUrl = cd.share_play_url;
			}

			break;

		case 5:
			RadioDetailsPageData rpd = (RadioDetailsPageData) pManager
					.getPlayListData();
			simplePlayShareTitle = ((RadioData) rpd.radio).name;
			simplePlayShareSubTitle = (((GeneralBaseData) pManager
					.getCurPlayData())).name;
			simplePlayShareDescription = getLenghtString(""
					.equals(((RadioData) rpd.radio).intro) ? rpd.radio.introduction
					: ((RadioData) rpd.radio).intro);
			simplePlayUrl = ((GeneralBaseData) pManager.getCurPlayData()).url;
			simplePlayShareUrl = pManager.getCurPlayData().share_play_url;
			break;
		default:
			break;

		}

		// These captured values, unlike the simplePlay fields, feed the Tencent Weibo, Sina Weibo
		// and Qzone branches and the type-2 WeChat music URL.
		final String play_share_url = pManager.getCurPlayData().share_play_url;// 分享地址
		final String url = ((GeneralBaseData) pManager.getCurPlayData()).url;// 音频播放资源
		final String play_share_name = ((GeneralBaseData) pManager
				.getCurPlayData()).name;// 标题

		// 分享专辑名
		String album_name = "";
		// 分享简介
		String intro = "";

		if ("".equals(((GeneralBaseData) pManager.getCurPlayData()).intro)) {
			intro = pManager.getCurPlayData().introduction;
		} else {
			intro = ((GeneralBaseData) pManager.getCurPlayData()).intro;
		}

		// 分享logo地址；
		String play_logo = "";

		GeneralBaseData data = PlayManager.getInstance().getCurPlayData();

		// A chapter uses its album's logo, except when the logo is the literal text "null", which
		// becomes the common share logo. Other items use their own logo. A logo that is blank
		// after trimming is replaced further down, so play_share_logo is never empty.
		if (data instanceof ChaptersData) {

			ChaptersData cData = (ChaptersData) data;

			if (cData.album != null) {

				if ("null".equals(cData.album.logo)) {

					play_logo = Values.COMM_SHARE_LOGO;

				} else {

					play_logo = cData.album.logo;
				}

				album_name = ((AlbumData) cData.album).name;
				// A blank intro is replaced by the album introduction before getLenghtString
				// shortens it.
				if (TextUtils.isEmpty(intro.trim())) {
					intro = cData.album.introduction;
				}

			}

		} else {

			play_logo = data.logo;

		}

		// The radio schedule's current program supplies the program name used in the radio share
		// texts; it stays "" when there is no current program.
		ProgramData program = PlayManager.getInstance().getRadioDetails(0)
				.getCurProgram();

		String prgramName = "";

		if (program != null) {
			prgramName = program.name;
		}

		if (TextUtils.isEmpty(play_logo.trim())) {
			play_logo = Values.COMM_SHARE_LOGO;
		}

		final String play_share_logo = play_logo;

		final String play_album_name = album_name;

		final String play_program_name = prgramName;

		// Asynchronous check of the logo URL. The answer comes back to urlHandler as 0, 1 or 2 and
		// sets isUrlValid.
		StatusesAPI status = new StatusesAPI(null);
		status.isUrlValid(play_share_logo, urlHandler);

		final String play_share_introduction = getLenghtString(intro);

		// Handles every share pop-up item. Each branch ends with hideShareWindow, so the menu
		// slides away after any choice, including cancel.
		OnClickListener listener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				// QQ share. When a playable URL exists it sends an audio message (req_type 2) with
				// that URL; otherwise it sends an image-and-text message (req_type 1). In both
				// cases an empty target URL falls back to the common share URL.
				case R.id.livelayout10:
					tencent = Tencent.createInstance("YOUR_TENCENT_APP_ID",
							getApplicationContext());

					if (!"".equals(simplePlayUrl)) {

						Bundle params1 = new Bundle();
						params1.putInt("req_type", 2);// 标识该消息的类型为音频。
						params1.putString("audio_url", simplePlayUrl);
						params1.putString("title", "《" + simplePlayShareTitle
								+ "》 " + simplePlayShareSubTitle);

						params1.putString("summary", simplePlayShareDescription);

						if ("".equals(play_share_logo)) {
							params1.putString("imageUrl",
									Values.COMM_SHARE_LOGO);
						} else {
							params1.putString("imageUrl", play_share_logo);
						}
						if (simplePlayShareUrl == null
								|| "".equals(simplePlayShareUrl)) {
							params1.putString("targetUrl",
									Values.COMM_SHARE_URL);
						} else {
							params1.putString("targetUrl", simplePlayShareUrl);
						}

						params1.putInt("cflag", 0x00);

						doShareToQQ(params1);

					} else {

						Bundle params1 = new Bundle();
						params1.putInt("req_type", 1);// 标识该消息的类型为图文。
						params1.putString("title", "《" + simplePlayShareTitle
								+ "》 " + simplePlayShareSubTitle);
						params1.putString("summary", simplePlayShareDescription);
						if ("".equals(play_share_logo)) {
							params1.putString("imageUrl",
									Values.COMM_SHARE_LOGO);
						} else {
							params1.putString("imageUrl", play_share_logo);
						}
						if (play_share_url == null
								|| "".equals(play_share_url)) {
							params1.putString("targetUrl",
									Values.COMM_SHARE_URL);
						} else {
							params1.putString("targetUrl", play_share_url);
						}
						params1.putInt("cflag", 0x00);

						doShareToQQ(params1);
					}

					hideShareWindow();
					break;

				// WeChat chat share. A missing client gives a toast and closes the menu. With a
				// stream URL it sends a music object: types 1 and 5 set only musicUrl, pointing at
				// the share page, while other types set the data URLs to the stream and the page
				// URLs to the share address. Without a stream URL it sends a web page. The
				// thumbnail is always the launcher icon.
				case R.id.livelayout1:
					if (pManager.getPlayType() == 1) {
						StatService.onEvent(getApplicationContext(),
								"radio_ply_share_weixin_fre", "电台播放页分享微信", 1);
					} else {
						StatService.onEvent(getApplicationContext(),
								"audio_ply_share_weixin_fre", "专辑播放页分享微信", 1);
					}

					if (!api.isWXAppInstalled()) {
						CommUtils
								.showToast(getApplicationContext(), "您没有安装微信客户端，请下载后使用！");
						hideShareWindow();
					} else {

						if (!"".equals(simplePlayUrl)) {

							WXMusicObject music = new WXMusicObject();
							if (PlayManager.getInstance().getPlayType() == 1
									|| PlayManager.getInstance().getPlayType() == 5) {
								music.musicUrl = simplePlayShareUrl;
							} else {
								music.musicDataUrl = simplePlayUrl;
								music.musicLowBandDataUrl = simplePlayUrl;
								music.musicUrl = play_share_url;
								music.musicLowBandUrl = play_share_url;
							}
							WXMediaMessage msg = new WXMediaMessage();
							msg.mediaObject = music;
							msg.title = "《" + simplePlayShareTitle + "》 "
									+ simplePlayShareSubTitle;
							msg.description = simplePlayShareDescription;
							Bitmap thumb = BitmapFactory
									.decodeResource(getResources(),
											R.drawable.ic_launcher); // app中已有图片
							msg.thumbData = CommUtils.bmpToByteArray(thumb,
									true);

							SendMessageToWX.Req req = new SendMessageToWX.Req();
							// buildTransaction joins the kind with the current millisecond time,
							// for example "music" followed by the millis, giving each request its
							// own transaction id.
							req.transaction = buildTransaction("music");
							req.message = msg;
							req.scene = SendMessageToWX.Req.WXSceneSession;
							api.sendReq(req);
						} else {
							WXWebpageObject webpage = new WXWebpageObject();
							webpage.webpageUrl = "".equals(simplePlayShareUrl) ? Values.COMM_SHARE_URL
									: simplePlayShareUrl;

							WXMediaMessage msg = new WXMediaMessage(webpage);
							msg.title = "《" + simplePlayShareTitle + "》 "
									+ simplePlayShareSubTitle;
							msg.description = simplePlayShareDescription;
							Bitmap thumb = BitmapFactory
									.decodeResource(getResources(),
											R.drawable.ic_launcher); // app中已有图片
							msg.thumbData = CommUtils.bmpToByteArray(thumb,
									true);

							SendMessageToWX.Req req = new SendMessageToWX.Req();
							req.transaction = buildTransaction("webpage");
							req.message = msg;
							req.scene = SendMessageToWX.Req.WXSceneSession;
							api.sendReq(req);
						}
						hideShareWindow();
					}

					break;

				// Same content as the chat share above, sent to the WeChat timeline scene instead
				// of a chat session.
				case R.id.livelayout3:
					if (!api.isWXAppInstalled()) {
						CommUtils
								.showToast(getApplicationContext(), "您没有安装微信客户端，请下载后使用！");
						hideShareWindow();
					} else {

						if (!"".equals(simplePlayUrl)) {

							WXMusicObject music = new WXMusicObject();
							if (PlayManager.getInstance().getPlayType() == 1
									|| PlayManager.getInstance().getPlayType() == 5) {
								music.musicUrl = simplePlayShareUrl;
							} else {
								music.musicDataUrl = simplePlayUrl;
								music.musicLowBandDataUrl = simplePlayUrl;
								music.musicUrl = play_share_url;
								music.musicLowBandUrl = play_share_url;
							}

							WXMediaMessage msg = new WXMediaMessage();
							msg.mediaObject = music;
							msg.title = "《" + simplePlayShareTitle + "》 "
									+ simplePlayShareSubTitle;
							msg.description = simplePlayShareDescription;
							Bitmap thumb = BitmapFactory
									.decodeResource(getResources(),
											R.drawable.ic_launcher); // app中已有图片
							msg.thumbData = CommUtils.bmpToByteArray(thumb,
									true);

							SendMessageToWX.Req req = new SendMessageToWX.Req();
							req.transaction = buildTransaction("music");
							req.message = msg;
							req.scene = SendMessageToWX.Req.WXSceneTimeline;
							api.sendReq(req);

						} else {

							WXWebpageObject webpage = new WXWebpageObject();
							webpage.webpageUrl = "".equals(simplePlayShareUrl) ? Values.COMM_SHARE_URL
									: simplePlayShareUrl;
							WXMediaMessage msg = new WXMediaMessage(webpage);
							msg.title = "《" + simplePlayShareTitle + "》 "
									+ simplePlayShareSubTitle;
							msg.description = simplePlayShareDescription;
							Bitmap thumb = BitmapFactory
									.decodeResource(getResources(),
											R.drawable.ic_launcher); // app中已有图片
							msg.thumbData = CommUtils.bmpToByteArray(thumb,
									true);
							SendMessageToWX.Req req = new SendMessageToWX.Req();
							req.transaction = buildTransaction("webpage");
							req.message = msg;
							req.scene = SendMessageToWX.Req.WXSceneTimeline;
							api.sendReq(req);
						}

						hideShareWindow();
					}
					break;
				// Tencent Weibo share through a separate activity that receives the finished text.
				// Radio text is "《name》program。intro" followed by the URL and the fixed suffix;
				// other types lead with the item name and the album name when there is one.
				case R.id.livelayout4:
					String content;
					if (pManager.getPlayType() == 1) {
						StatService.onEvent(getApplicationContext(),
								"radio_ply_share_weibo_tx", "电台播放页分享腾讯微博", 1);
						content = "《" + play_share_name + "》 "
								+ play_program_name + "。"
								+ play_share_introduction + play_share_url
								+ "（分享自@悦声FM）";
					} else {
						StatService.onEvent(getApplicationContext(),
								"audio_ply_share_weibo_tx", "专辑播放页分享腾讯微博", 1);
						if (TextUtils.isEmpty(play_album_name)) {
							content = play_share_name + "."
									+ play_share_introduction + play_share_url
									+ "（分享自@悦声FM）";
						} else {
							content = play_share_name + "《" + play_album_name
									+ "》。" + play_share_introduction
									+ play_share_url + "（分享自@悦声FM）";
						}

					}
					ActivityUtils.startShareToPlatformActivity(
							getApplicationContext(),
							Values.TencentName, content);
					hideShareWindow();
					break;
				// Sina Weibo share as a web page object with a fresh GUID. The description and the
				// default text follow the same radio versus album rules as the Tencent text;
				// actionUrl is the share URL. The result comes back through onNewIntent and then
				// onResponse.
				case R.id.livelayout7:

					mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(
							NewPlayActivity.this, Values.SINA_CONSUMER_KEY);
					mWeiboShareAPI.registerApp();

					weiboMessage = new WeiboMultiMessage();

					WebpageObject mediaObject = new WebpageObject();
					mediaObject.identify = Utility.generateGUID();

					mediaObject.title = play_share_name;

					mediaObject.description = "我正在用#悦声FM#手机客户端收听#"
							+ play_share_name + "#" + play_share_introduction
							+ "（分享自@悦声FM）";
					mediaObject.title = play_share_name;

					if (pManager.getPlayType() == 1) {
						StatService.onEvent(getApplicationContext(),
								"radio_ply_share_weibo_sina", "电台播放页分享新浪微博", 1);
						mediaObject.description = "《" + play_share_name + "》"
								+ play_program_name + "。"
								+ play_share_introduction + "（分享自@悦声FM）";
					} else {
						StatService.onEvent(getApplicationContext(),
								"audio_ply_share_weibo_sina", "专辑播放页分享新浪微博", 1);
						if (TextUtils.isEmpty(play_album_name)) {
							mediaObject.description = play_share_name
									+ play_share_introduction
									+ "（分享自@悦声FM）";
						} else {
							mediaObject.description = play_share_name + "《"
									+ play_album_name + "》"
									+ play_share_introduction + "（分享自@悦声FM）";
						}
					}

					Bitmap bmp = BitmapFactory.decodeResource(getResources(),
							R.drawable.ic_launcher);
					mediaObject.setThumbImage(bmp);
					mediaObject.actionUrl = play_share_url;

					if (pManager.getPlayType() == 1) {
						mediaObject.defaultText = "《" + play_share_name + "》"
								+ play_program_name + "。"
								+ play_share_introduction + "（分享自@悦声FM）";
					} else {
						if (TextUtils.isEmpty(play_album_name)) {
							mediaObject.defaultText = play_share_name + "."
									+ play_share_introduction + "（分享自@悦声FM）";
						} else {
							mediaObject.defaultText = play_share_name + "《"
									+ play_album_name + "》"
									+ play_share_introduction + "（分享自@悦声FM）";
						}
					}

					weiboMessage.mediaObject = mediaObject;

					SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
					request.transaction = String
							.valueOf(System.currentTimeMillis());
					request.multiMessage = weiboMessage;
					mWeiboShareAPI.sendRequest(request);

					hideShareWindow();

					break;
				// Qzone share with req_type 1. The title follows the radio versus album rules, the
				// summary wraps the shortened intro, and an empty target URL falls back to the
				// common share URL. The image goes in as a one-element URL list.
				case R.id.livelayout2:
					tencent = Tencent.createInstance("YOUR_TENCENT_APP_ID",
							getApplicationContext());
					shareType = 1;
					final Bundle params = new Bundle();
					params.putInt("req_type", shareType);

					if (pManager.getPlayType() == 1) {
						StatService.onEvent(getApplicationContext(),
								"radio_ply_share_qzone", "电台播放页分享QQ空间", 1);
						params.putString("title", "《" + play_share_name + "》"
								+ play_program_name + ".");
					} else {
						StatService.onEvent(getApplicationContext(),
								"audio_ply_share_qzone", "专辑播放页分享QQ空间", 1);
						if (TextUtils.isEmpty(play_album_name)) {
							params.putString("title", play_share_name);
						} else {
							params.putString("title", play_share_name + "《"
									+ play_album_name + "》");
						}
					}
					if (TextUtils.isEmpty(play_album_name)) {

						params.putString("summary", "悦声FM为您推荐："
								+ play_share_introduction + "\n点击查看更多>>");

					} else {

						params.putString("summary", "悦声FM为您推荐："
								+ play_share_introduction + "\n点击查看更多>>");

					}
					if (play_share_url == null || "".equals(play_share_url)) {
						params.putString("targetUrl", Values.COMM_SHARE_URL);
					} else {
						params.putString("targetUrl", play_share_url);
					}
					ArrayList<String> imageUrls = new ArrayList<String>();

					if ("".equals(play_share_logo)) {
						imageUrls
								.add("http://images.example/webView/weibo/first_qqzone.jpg?5");
					} else {
						imageUrls.add(play_share_logo);
					}
					params.putStringArrayList("imageUrl", imageUrls);

					doShareToQzone(params);

					hideShareWindow();
					break;
				case R.id.menu_item_txt_cancel:
					hideShareWindow();
					break;
				default:
					break;
				}
			}
		};

		// Any key event on the pop-up closes it and is reported as consumed.
		OnKeyListener onKeyListener = new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				hideShareWindow();

				return true;
			}
		};

		// A touch while the menu shows starts the hide animation; returning false lets the touch
		// continue to the view underneath.
		OnTouchListener onTouchListenser = new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (pop.isShowing()) {
					hideShareWindow();
				}
				return false;
			}
		};

		pop = CustomMenu.getMenu(this, listener, onTouchListenser, onKeyListener);

		stopClockButton = (MyImageBtn) findViewById(R.id.clockBtn);
		stopClockButton.setImageResource(getApplicationContext(),
				R.drawable.new_play_clock_button);

		shareButton = (MyImageBtn) findViewById(R.id.shareButtonTool);
		shareButton.setImageResource(getApplicationContext(),
				R.drawable.new_play_share);

		goodButton = (MyImageBtn) findViewById(R.id.radioGoodButton);
		goodButton.setImageResource(getApplicationContext(),
				R.drawable.savechannel);

		goodLayout = (LinearLayout) findViewById(R.id.goodLayout);
		shareLayout = (LinearLayout) findViewById(R.id.shareLayout);
		clockLayout = (LinearLayout) findViewById(R.id.clockLayout);
		// Only goodLayout is bound here; shareLayout and clockLayout are bound later in
		// setClickListener, and all three reach this activity's onClick.
		goodLayout.setOnClickListener(this);

		stopTimeText = (TextView) findViewById(R.id.stopTimeText);

		voiceButton = (ImageButton) findViewById(R.id.iv_volume_controler_show);
		backBtn = (ImageButton) findViewById(R.id.backBtn);
		signButton = (ImageView) findViewById(R.id.signButton);

		// The sign-in toast always appears. A Weibo post is sent only when the user is logged in
		// with Sina and both the token and the uid are non-empty.
		signButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				Toast.makeText(NewPlayActivity.this, "成功签到", Toast.LENGTH_SHORT)
						.show();

				if (UserManager.getInstance().isSinaLogin()) {

					String token = UserManager.getInstance().getToken();
					String uId = UserManager.getInstance().getuID();

					if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(uId)) {

						ShareWeiBoUtils.sendWeiboMessage(NewPlayActivity.this);
					}
				}
			}
		});

		iv_weibo_comment = (MyImageBtn) findViewById(R.id.iv_weibo_comment);

		iv_entry_chatroom = (MyImageBtn) findViewById(R.id.iv_entry_chatroom);

		albumName = (TextView) findViewById(R.id.albumName);
		programName = (TextView) findViewById(R.id.programName);

		albumName.setTextColor(Color.WHITE);
		// A long press on the album name opens the menu built in onCreateContextMenu.
		registerForContextMenu(albumName);
		programName.setTextColor(Color.WHITE);

		voiceButton.setImageResource(R.drawable.volume_controler_hide);

		/** 音频进度条 **/
		rl_progress_indicator_wrapper = (RelativeLayout) findViewById(R.id.ll_progress_indicator_wrapper);
		tv_play_length = (TextView) findViewById(R.id.tv_play_length);
		current_time = (TextView) findViewById(R.id.current_time);
		sb_progress_indicator = (SeekBar) findViewById(R.id.sb_progress_indicator);
		sb_progress_indicator.setMax(PROGRESS_INDICATOR_MAX);
		sb_progress_indicator
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					// On release, converts the bar position to a fraction (progress / 100). Type 1
					// replays the current program with a seek ratio measured against the part
					// already aired. Type 5 either jumps back to live or seeks inside the
					// recording. Other types seek the plain fraction. seekbarTouching is cleared
					// before the early return, so automatic updates resume even when the drag is
					// ignored.
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						int sMax = sb_progress_indicator.getMax();
						int dest = seekBar.getProgress();
						double persent = dest / (double) sMax;

						LogUtils.d("MediaPlay persent: " + persent);

						seekbarTouching = 0;

						if (PlayManager.getInstance().getPlayType() == 1) {

							/** 电台播放时间 **/

							double seekPos = program_durTime * persent; // 得到的时间
							LogUtils.d("拖动的时间 seekPos" + seekPos);
							Calendar c = Calendar.getInstance();
							int hour = c.get(Calendar.HOUR_OF_DAY);
							int minute = c.get(Calendar.MINUTE);
							int sec = c.get(Calendar.SECOND);
							int curSencond = hour * 3600 + minute * 60 + sec;

							// A live program cannot be played past the present moment. Example: a
							// 09:00–10:00 program (start 32400, duration 3600) at 09:30 (34200);
							// dragging to 60% gives 32400+2160 = 34560 ≥ 34200, so the drag is
							// ignored.
							if (program_startTime + seekPos >= curSencond) {
								LogUtils.d("向后拖动过时间");
								return;
							}

							// Stops the one-second ticks that would otherwise keep advancing the
							// old position. startTimerForPlayback, reached through
							// initProgromData, is what creates a new timer.
							if (timer_playback != null) {
								timer_playback.cancel();
								timer_playback = null;
							}

							seekToPlace = persent;
							current_PlaybackTime = (int) (seekPos);

							LogUtils.d("当前的时间 current_PlaybackTime"
									+ current_PlaybackTime);

							PlayManager pm = PlayManager.getInstance();
							RadioProgramSchedulePage page = pm
									.getRadioDetails(0);

							if (page.mData.size() > 0) {

								RadioDetailsPageData listData = page.mData
										.get(0);
								if (listData.mList.size() > 0) {
									int arg2 = CommUtils
											.getCurrentProgramIndex(page
													.getProgramList());

									// Converts the target into a fraction of the aired part. Same
									// program at 09:30 dragged to 25%: seekPos 900, aired part
									// 34200−32400 = 1800, so the seek is 0.5.
									double seek = seekPos
											/ (curSencond - program_startTime);
									PlayManager
											.getInstance()
											.play(listData, arg2,
													NewPlayActivity.this, seek);

								}
							}

						} else if (PlayManager.getInstance().getPlayType() == 5) {

							ProgramData programData = (ProgramData) PlayManager
									.getInstance().getCurPlayData();
							try {

								LogUtils.d("hls programData.start_time"
										+ programData.start_time
										+ " programData.end_time "
										+ programData.end_time
										+ " programData.backDate "
										+ programData.backDate);
								// A program that is airing now and recorded today ("0" backDate)
								// is treated like live radio. Dragging to or beyond the present
								// rebuilds a one-radio RadioListData and plays it at index 0 (back
								// to live); an earlier point seeks inside the aired part with the
								// same ratio as type 1.
								if (CommUtils.isCurrentTimeBetween(
										programData.start_time,
										programData.end_time)
										&& "0".equals(programData.backDate)) {

									double seekPos = program_durTime * persent; // 得到的时间
									Calendar c = Calendar.getInstance();
									int hour = c.get(Calendar.HOUR_OF_DAY);
									int minute = c.get(Calendar.MINUTE);
									int sec = c.get(Calendar.SECOND);
									int curSencond = hour * 3600 + minute * 60
											+ sec;

									LogUtils.d("hls 拖动的时间 program_startTime "
											+ program_startTime
											+ " curSencond " + curSencond);

									if (program_startTime + seekPos >= curSencond) {

										RadioDetailsPageData programListData = (RadioDetailsPageData) PlayManager
												.getInstance()
												.getPlayListData();

										RadioListData radioListData = new RadioListData();
										radioListData.mList
												.add(programListData.radio);

										LogUtils.d("hls 切换到直播 url "
												+ ((GeneralBaseData) radioListData
														.getCurPlayData()).url);

										PlayManager.getInstance().play(
												radioListData, 0,
												NewPlayActivity.this);
									} else {
										seekToPlace = persent;
										double seek = seekPos
												/ (curSencond - program_startTime);

										LogUtils.d("hls 回播的比例 seek" + seek);

										PlayManager pm = PlayManager
												.getInstance();
										if (!pm.isPause()) {
											setLoadingCircleVisibility(View.VISIBLE);
										}

										PlayManager.getInstance().seek(seek);
									}

								} else {

									// A program that has ended is a complete recording, so the bar
									// fraction is the seek fraction.
									seekToPlace = persent;

									PlayManager pm = PlayManager.getInstance();
									if (!pm.isPause()) {
										setLoadingCircleVisibility(View.VISIBLE);
									}

									PlayManager.getInstance().seek(persent);
								}

							} catch (Exception e) {
								e.printStackTrace();
							}

						} else {

							// On-demand types seek the plain fraction. The loading circle is shown
							// only while playing, because a paused player does not start
							// buffering.
							seekToPlace = persent;
							PlayManager pm = PlayManager.getInstance();
							if (!pm.isPause()) {
								setLoadingCircleVisibility(View.VISIBLE);
							}

							PlayManager.getInstance().seek(persent);
						}

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
						// Marks a drag in progress so the timer, initSeekbar and setSeekTimeText
						// stop overwriting the bar and the time label.
						seekbarTouching = 1;

					}

					// Updates the time label while dragging through setSeekTimeText1, which
					// ignores seekbarTouching. Types 1 and 5 show clock time: start 32400,
					// duration 3600 at 50% gives 34200, that is 9:30:00. Other types show the same
					// fraction of the last reported duration.
					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {

						int sMax = sb_progress_indicator.getMax();
						int dest = seekBar.getProgress();
						double persent = dest / (double) sMax;

						int playType = PlayManager.getInstance().getPlayType();
						if (playType == 5 || playType == 1) {
							double seekPos = program_durTime * persent; // 得到的时间
							setSeekTimeText1(current_time,
									(int) seekPos + program_startTime);
						} else {
							PlayManager pm = PlayManager.getInstance();
							int total_length = pm.getLastPlayDuration();
							setSeekTimeText1(current_time,
									(int) (total_length * persent));
						}

					}
				});

		sb_progress_indicator.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Returning true consumes the touch before the SeekBar sees it, so the bar can be
				// dragged only while enableSeekbar is false.
				return enableSeekbar;
			}
		});

		iv_first = (MyImageBtn) findViewById(R.id.iv_fist);
		iv_first.setWidthAndHeight(getApplicationContext(), 28, 28);
		iv_first.setImageResource(this, R.drawable.program_menu_uplistview);
		SetSaveBtnState();

		PlayManager pm = PlayManager.getInstance();

		iv_second = (ImageView) findViewById(R.id.iv_second);
		iv_second.setImageResource(R.drawable.action_btn_player_prior_normal);

		iv_third = (MyImageBtn) findViewById(R.id.iv_third);

		iv_third.setBackGround(R.drawable.play_btn_background);

		iv_third.setImageResource(this, R.drawable.play_play);

		iv_four = (ImageView) findViewById(R.id.iv_four);
		iv_four.setImageResource(R.drawable.action_btn_player_next_normal);

		iv_five = (MyImageBtn) findViewById(R.id.iv_five);
		iv_five.setWidthAndHeight(getApplicationContext(), 26, 26);

		// Type 1 keeps two pages alive off screen and shows the record icon, type 2 shows the
		// current play-mode icon, and type 5 shows a disabled icon because recording is refused
		// for it.
		if (pm.getPlayType() == 1) {
			mPager.setOffscreenPageLimit(2);

			iv_five.setImageResource(this, R.drawable.new_play_record);
		} else if (pm.getPlayType() == 2) {
			showPlayModeState();
		} else if (pm.getPlayType() == 5) {
			iv_five.setImageResource(this, R.drawable.play_button_false_click);
		}

		loadingCircle = (ProgressBar) findViewById(R.id.roundbar_isloading);

		// Called after every view above is assigned, because the listeners and initSeekbar use
		// sb_progress_indicator, iv_third and the other buttons directly.
		InterceptPageView();
		setClickListener();
		setOnTouchListener();

		initSeekbar();

	}

	private void doShareToQzone(final Bundle params) {
		// Share results are not reported back; all three callbacks are empty, so success, error
		// and cancel leave the screen unchanged.
		tencent.shareToQzone(this, params, new IUiListener() {

			@Override
			public void onCancel() {

			}

			@Override
			public void onError(UiError e) {

			}

			@Override
			public void onComplete(Object response) {

			}
		});

	}

	// A clickable view consumes the touches it receives, so touches on the progress area are not
	// passed to the views behind it. The voice button calls this again on each click.
	private void InterceptPageView() {
		rl_progress_indicator_wrapper.setClickable(true);
	}

	// onTouch always returns false, so registering it here never blocks the click listeners on the
	// same views.
	private void setOnTouchListener() {
		iv_first.setOnTouchListener(this);
		iv_first.comment_count.setOnTouchListener(this);
		iv_second.setOnTouchListener(this);
		iv_third.setOnTouchListener(this);
		iv_four.setOnTouchListener(this);
		iv_five.setOnTouchListener(this);
	}

	private ImageView iv_second, iv_four;

	// Lets other components grey out or restore the next button image; unlike setFourthBtn it
	// leaves clickability unchanged.
	public void setIvFourState(boolean flag) {

		if (flag) {
			iv_four.setImageResource(R.drawable.action_btn_player_next_normal);
		} else {
			iv_four.setImageResource(R.drawable.next_playbtn_false);
		}

	}

	// The null check covers calls made before init has found the seek bar.
	public void setProgressBarState(final int i) {
		if (sb_progress_indicator != null) {

			sb_progress_indicator.setProgress(i);
		}

	}

	// Applies a PlayManager state code to the screen after refreshing titles, buttons and
	// fragment1's list. -9 resets the bar and both time labels to zero. -8 and -3 stop the player
	// if it is not already stopped. 4 and 6 hide the loading circle and start the animation, and 6
	// also resets the bar. 5, 8 and 15 hide the circle. 11 shows a network toast, and 17 and 18
	// set and clear enableSeekbar. The remaining listed codes show the circle and stop the
	// animation; unlisted codes change nothing beyond the refresh.
	private void updateState(int playState) {
		updateTitle();
		updateButtonState();

		if (fragment1 != null) {
			fragment1.refreshAdapter();
		}

		LogUtils.DebugLog("PlayActivity updateState playState: " + playState);

		PlayManager pm = PlayManager.getInstance();

		switch (playState) {
		case -10:
			setLoadingCircleVisibility(View.VISIBLE);
			setAnimationPlayOrStop(false);
			break;
		case -9:
			sb_progress_indicator.setProgress(0);
			seekToPlace = 0.0;
			setSeekTimeText(current_time, 0);
			setSeekTimeText(tv_play_length, 0);
			break;
		case -8:
			if (!pm.isStop()) {
				pm.stop();
			}
			break;
		case -7:
			setLoadingCircleVisibility(View.VISIBLE);
			setAnimationPlayOrStop(false);
			break;
		case -6:
			setLoadingCircleVisibility(View.VISIBLE);
			setAnimationPlayOrStop(false);
			break;
		case -5:
			setLoadingCircleVisibility(View.VISIBLE);
			setAnimationPlayOrStop(false);
			break;
		case -3:
			if (!pm.isStop()) {
				pm.stop();
			}
			break;
		case -2:
			setLoadingCircleVisibility(View.VISIBLE);
			setAnimationPlayOrStop(false);
			break;
		case -1:
			setLoadingCircleVisibility(View.VISIBLE);
			setAnimationPlayOrStop(false);
			break;
		case 0:
			setAnimationPlayOrStop(false);
			break;
		case 1:
			setLoadingCircleVisibility(View.VISIBLE);
			setAnimationPlayOrStop(false);
			break;
		case 2:
			setAnimationPlayOrStop(false);
			setLoadingCircleVisibility(View.VISIBLE);
			break;
		case 3:
			setLoadingCircleVisibility(View.VISIBLE);
			setAnimationPlayOrStop(false);
			break;
		case 4:
			setLoadingCircleVisibility(View.GONE);
			setAnimationPlayOrStop(true);
			break;
		case 5:
			setLoadingCircleVisibility(View.GONE);
			setAnimationPlayOrStop(false);
			break;
		case 6:
			setLoadingCircleVisibility(View.GONE);
			setAnimationPlayOrStop(true);
			sb_progress_indicator.setProgress(0);
			current_time.setText("00:00:00");
			break;
		case 8:
			setLoadingCircleVisibility(View.GONE);
			setAnimationPlayOrStop(false);
			break;
		case 11:
			CommUtils.showToast(this, "网络不稳定");
			break;
		case 14:
			setLoadingCircleVisibility(View.VISIBLE);
			setAnimationPlayOrStop(false);
			break;
		case 15:
			setLoadingCircleVisibility(View.GONE);
			break;
		case 16:
			setLoadingCircleVisibility(View.VISIBLE);
			setAnimationPlayOrStop(false);
			break;
		case 17:
			enableSeekbar = true;
			LogUtils.DebugLog("MediaPlay seek set disable enableSeekbar "
					+ enableSeekbar);
			break;
		case 18:
			enableSeekbar = false;
			LogUtils.DebugLog("MediaPlay seek set disable enableSeekbar "
					+ enableSeekbar);
			break;
		default:
			break;
		}
	}

	private void updateTitle() {

	}

	// The record button mirrors PlayManager.Recording for type 1 and stays disabled for type 5.
	// The play button shows the pause icon only when the player is neither stopped nor paused.
	private void updateButtonState() {
		PlayManager pm = PlayManager.getInstance();
		// 左侧按钮
		if (pm.getPlayType() == 1) {
			if (pm.Recording()) {
				iv_five.setImageResource(this, R.drawable.play_record_mode);
			} else {
				iv_five.setImageResource(this, R.drawable.new_play_record);
			}
		} else if (pm.getPlayType() == 5) {
			iv_five.setImageResource(this, R.drawable.play_button_false_click);
		}
		// 播放按钮
		if (!pm.isStop() && !pm.isPause()) {
			iv_third.setImageResource(this, R.drawable.play_pause);
		} else {
			iv_third.setImageResource(this, R.drawable.play_play);
		}

	}

	// The intent and bundle parameters are not read; everything comes from PlayManager. After init
	// binds the views, the rest of the setup, including registering mHandler with PlayManager,
	// waits for the RrfreshUIMSG message 150 ms later.
	@SuppressLint("HandlerLeak")
	private void preparePlayData(Intent intent, Bundle savedInstanceState) {

		init();
		Message msg = new Message();
		msg.what = RrfreshUIMSG;
		mHandler.sendMessageDelayed(msg, delayrefresh);

	}

	private void initCommentCount() {

		// Types 2 and 3 have their count text cleared; other types keep whatever setCountGo
		// leaves.
		iv_weibo_comment.setCountGo();
		PlayManager pm = PlayManager.getInstance();

		switch (pm.getPlayType()) {
		case 2:
		case 3:
			iv_weibo_comment.setTextCount("");
			break;
		default:
			break;
		}

	}

	/**
	 * 设置专辑评论数
	 */
	private void setAlbumCommentCount() {

		// Reads the album's comment_count from the first loaded page. Any positive count, below
		// 100 or above 99, clears the badge text; zero, a negative count or an unloaded page
		// leaves it as it is. Message 200 triggers this.
		if (albumPage != null && albumPage.mData != null
				&& albumPage.mData.size() > 0) {

			AlbumChaptersListData data = albumPage.mData.get(0).mData;

			if (data != null && data.album != null) {

				int count = CommUtils.IntegerObject(data.album.comment_count);

				if (count <= 99 && count > 0) {

					iv_weibo_comment.setTextCount("");

				} else if (count > 99) {

					iv_weibo_comment.setTextCount("");
				}
			}

		}

	}

	// Posted once per second by the timer task from startTimerForPlayback.
	protected static final int SHOWTIME = 2001;
	private Timer timer_playback = null;

	// Seconds elapsed since program_startTime. SHOWTIME advances it and a type-1 drag overwrites
	// it.
	private int current_PlaybackTime = 0;

	/**
	 * 获取当前DJ已下载微博中的最大ID
	 * 
	 * @return
	 */
	private String getDJMaxID() {
		// Walks weiboTopicItem from the newest end and returns the id of the first status written
		// by the account at m_DownDJIndex, or "0" when there is none. That id is passed on as the
		// max-id argument of the timeline request.
		if (Values.ids != null) {
			String dJId = Values.ids.currentIDS.get(m_DownDJIndex).ID;
			for (int loop = weiboTopicItem.size() - 1; loop >= 0; loop--) {
				if (weiboTopicItem.get(loop).getUser().getUid().equals(dJId)) {
					return weiboTopicItem.get(loop).getId();
				}
			}
		}
		return "0";
	}

	// Requests statuses for the account or topic at m_DownDJIndex. Whether it is a timeline or a
	// topic query is chosen by a substring of its Name. Results go to mHandler asynchronously; an
	// entry that matches none of the four kinds is skipped at once through
	// continueDownTopicAndWeibo, which advances the index.
	private void startDownWeiboAndTopic() {
		if (Values.ids != null) {
			if (m_DownDJIndex >= Values.ids.currentIDS.size()) {
				continueDownTopicAndWeibo();
			} else {
				if (Values.ids.currentIDS.get(m_DownDJIndex).Name
						.indexOf("sina_dj") >= 0) {
					statusApi.userTimeline_withoutaccesstoken(
							Values.SINA_CONSUMER_KEY,
							Values.ids.currentIDS.get(m_DownDJIndex).ID, "0",
							getDJMaxID(), DJWeiBoCount, 1, 0, 0, 0, mHandler);
				} else if (Values.ids.currentIDS.get(m_DownDJIndex).Name
						.indexOf("sina_program") >= 0) {
					statusApi.userTimeline_withoutaccesstoken(
							Values.SINA_CONSUMER_KEY,
							Values.ids.currentIDS.get(m_DownDJIndex).ID, "0",
							getDJMaxID(), DJWeiBoCount, 1, 0, 0, 0, mHandler);
				} else if (Values.ids.currentIDS.get(m_DownDJIndex).Name
						.indexOf("sina_radio") >= 0) {
					statusApi.userTimeline_withoutaccesstoken(
							Values.SINA_CONSUMER_KEY,
							Values.ids.currentIDS.get(m_DownDJIndex).ID, "0",
							getDJMaxID(), DJWeiBoCount, 1, 0, 0, 0, mHandler);
				} else if (Values.ids.currentIDS.get(m_DownDJIndex).Name
						.indexOf("sina_topic") >= 0) {
					statusApi.getTopicsData_withoutaccesstoken(
							Values.SINA_CONSUMER_KEY,
							Values.ids.currentIDS.get(m_DownDJIndex).ID,
							DJWeiBoCount, DJWeiBoCount, mHandler);
				} else // 否则不是DJ话题忽略
				{
					continueDownTopicAndWeibo();
				}
			}
		}
	}

	private void continueDownTopicAndWeibo() {
		// Past the last entry (including an empty list, where size − 1 is −1), the round's
		// statuses are sorted, merged without duplicates and the buffer is emptied; otherwise the
		// index advances and the next request starts.
		if (m_DownDJIndex >= Values.ids.currentIDS.size() - 1) {
			CommUtils.WeiboSort(weiboItem); // 微博排序
			for (int i = 0; i < weiboItem.size(); i++) {
				if (WeiboUtils.isExist(weiboTopicItem, weiboItem.get(i)) == false) {
					weiboTopicItem.add(weiboItem.get(i));
				}
			}
			weiboItem.clear();
			if (weiboTopicItem.size() > 0) {
				mHandler.removeMessages(hideCommoutLayout);
			}
		} else {
			// 继续请求
			m_DownDJIndex++;
			startDownWeiboAndTopic();
		}
	}

	/***
	 * 根据类型决定按钮的隐藏显示
	 */
	private void checkTypeToVisibleOrGone() {

		// Sets visibility of the comment, chat-room, collect and progress views per type. A type-3
		// local file hides the collect button. If the current item is not an AodData the exception
		// is swallowed, and the progress bar is still shown.
		int play_type = PlayManager.getInstance().getPlayType();

		switch (play_type) {
		case 1:
			iv_weibo_comment.setVisibility(View.VISIBLE);
			iv_entry_chatroom.setVisibility(View.GONE);
			rl_progress_indicator_wrapper.setVisibility(View.VISIBLE);
			goodLayout.setVisibility(View.VISIBLE);
			SetSaveBtnState();
			break;
		case 2:
			rl_progress_indicator_wrapper.setVisibility(View.VISIBLE);
			iv_weibo_comment.setVisibility(View.VISIBLE);
			iv_entry_chatroom.setVisibility(View.GONE);
			goodLayout.setVisibility(View.VISIBLE);
			break;
		case 3:
			try {
				PlayManager pm = PlayManager.getInstance();
				AodData d = (AodData) pm.getCurPlayData();
				if (d.isLocalFile()) {
					goodLayout.setVisibility(View.GONE);
				} else {
					iv_weibo_comment.setVisibility(View.VISIBLE);
					iv_entry_chatroom.setVisibility(View.GONE);
					goodLayout.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {

			}
			rl_progress_indicator_wrapper.setVisibility(View.VISIBLE);
			break;
		case 4:
			rl_progress_indicator_wrapper.setVisibility(View.VISIBLE);
			iv_weibo_comment.setVisibility(View.INVISIBLE);
			iv_entry_chatroom.setVisibility(View.GONE);
			goodLayout.setVisibility(View.GONE);
			break;
		case 5:
			iv_weibo_comment.setVisibility(View.VISIBLE);
			iv_entry_chatroom.setVisibility(View.GONE);
			rl_progress_indicator_wrapper.setVisibility(View.VISIBLE);
			goodLayout.setVisibility(View.VISIBLE);
			SetSaveBtnState();
			break;
		default:
			break;
		}

	}

	private void setClickListener() {
		iv_first.setOnClickListener(this);
		iv_second.setOnClickListener(this);
		iv_third.setOnClickListener(this);
		iv_four.setOnClickListener(this);
		iv_five.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		clockLayout.setOnClickListener(this);

		SetBtn();

	}

	// Back finishes through ActivityUtils. The chat-room button requires a login and otherwise
	// opens the login dialog. The comment button opens the custom menu only for types 1, 2 and 5.
	private void SetBtn() {
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				ActivityUtils.finishUpToBottomActivity(NewPlayActivity.this);

			}
		});

		iv_entry_chatroom.setOnTouchListener(this);
		iv_entry_chatroom.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				if (!UserManager.getInstance().isLogin()) {
					CommUtils.showToast(getApplicationContext(), "您还没有登陆,请先登录");
					CommUtils.LoginDialog(NewPlayActivity.this,
							getString(R.string.send_comment_no_login));
				} else {

					enterChatRoom();

				}
			}
		});

		iv_weibo_comment.setOnTouchListener(this);
		iv_weibo_comment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				PlayManager pm = PlayManager.getInstance();
				if (pm.getPlayType() == 2) {
					showOrHideMenu(iv_weibo_comment);
				}
				if (pm.getPlayType() == 1 || pm.getPlayType() == 5) {
					showOrHideMenu(iv_weibo_comment);
				}
			}
		});

		voiceButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				PlayManager pm;
				ArrayList<ProgramData> mDataList;
				int WhichCellselest;
				BaseListData mDataList1;

				InterceptPageView();

				if (showVolume == 0) {
					pm = PlayManager.getInstance();
					int play_type = pm.getPlayType();
					switch (play_type) {
					case 1:
						mDataList = pm.getRadioDetails(0).getProgramList();
						ProgramData data = null;
						for (WhichCellselest = 0; WhichCellselest < mDataList
								.size(); WhichCellselest++) {
							data = mDataList.get(WhichCellselest);
							if (data.isCurProgram()) {
								break;
							}
						}

						break;
					case 2:
					case 3:
					case 4:
						mDataList1 = PlayManager.getInstance()
								.getPlayListData();
						GeneralBaseData bData = null;
						for (WhichCellselest = 0; WhichCellselest < mDataList1.mList
								.size(); WhichCellselest++) {
							bData = mDataList1.mList.get(WhichCellselest);
							if (bData
									.equals(PlayManager.getInstance()
											.getCurPlayData())) {
								break;
							}
						}
						break;
					default:
						break;
					}

				}
			}
		});

	}

	// Modes 0 to 3 each map to an icon; any other value leaves iv_five unchanged.
	private void showPlayModeState() {
		// 根据播放模式设置左侧按钮
		switch (PlayManager.getInstance().getPlayMode()) {
		case 0:
			iv_five.setImageResource(this, R.drawable.order_play);
			break;
		case 1:
			iv_five.setImageResource(this, R.drawable.loop_play);
			break;
		case 2:
			iv_five.setImageResource(this, R.drawable.loop_play2);
			break;
		case 3:
			iv_five.setImageResource(this, R.drawable.random_play);
			break;
		default:
			break;
		}

	}

	// Looks up the collection table to choose the filled or empty collect icon. Type 1 uses the
	// channel id of the current RadioData, type 2 the album id, and type 5 the radio of the
	// playback list. When there is no such object the icon is left as it is.
	private void SetSaveBtnState() {
		PlayManager pm = PlayManager.getInstance();
		DatabaseHelper dbHelper = DatabaseHelper
				.getInstance(getApplicationContext());
		CollectionManager cManager = CollectionManager.getInstance();
		if (pm.getPlayType() == 1) {
			CollectionBean cb;
			RadioData dataObject = getPlayRadioData();
			if (dataObject != null) {
				cb = CollectionBean.convertRadio2CollectionBean(dataObject);
				if (cManager.isHaveCollection(dbHelper, cb.ChannelID) == CollectionManager.CollType.COLL_HAVE) { // 如果已经收藏
					goodButton.setImageResource(this,
							R.drawable.havesavechannel);
				} else {
					goodButton.setImageResource(this, R.drawable.savechannel);
				}
			}

		} else if (pm.getPlayType() == 2) {
			BaseListData d = pm.getPlayListData();
			if (d != null && d instanceof AlbumChaptersListData) {
				AlbumChaptersListData ad = (AlbumChaptersListData) d;
				if (cManager.isHaveCollection(dbHelper, ((AlbumData) ad.album).id) == CollectionManager.CollType.COLL_HAVE) { // 如果已经收藏
					goodButton.setImageResource(this,
							R.drawable.havesavechannel);
				} else {
					goodButton.setImageResource(this, R.drawable.savechannel);
				}

			}
		} else if (pm.getPlayType() == 5) {
			CollectionBean cb;
			RadioDetailsPageData data = (RadioDetailsPageData) pm
					.getPlayListData();
			if (data.radio != null) {
				cb = CollectionBean.convertRadio2CollectionBean(data.radio);
				if (cManager.isHaveCollection(dbHelper, cb.ChannelID) == CollectionManager.CollType.COLL_HAVE) { // 如果已经收藏
					goodButton.setImageResource(this,
							R.drawable.havesavechannel);
				} else {
					goodButton.setImageResource(this, R.drawable.savechannel);
				}
			}
		}

	}

	// Single click handler for the toolbar, the collect, share and clock layouts, and the overflow
	// menu items; it dispatches on view id and reads the play type once at the start.
	@Override
	public void onClick(View v) {

		PlayManager pm = PlayManager.getInstance();
		int playType = pm.getPlayType();

		switch (v.getId()) {

		case -2000000:

			// Opens program downloads only for the radio types, and only after the schedule has
			// loaded.
			if (PlayManager.getInstance().getPlayType() == 1
					|| PlayManager.getInstance().getPlayType() == 5) {

				RadioProgramSchedulePage page = PlayManager.getInstance()
						.getRadioDetails(0);

				if (page != null && page.mData != null && page.mData.size() > 0) {

					ActivityUtils.startProgramDownLoadControlActivity(this, "",
							"");

				}
			}

			break;

		case R.id.iv_third: // 播放/暂停

			Log.v("player", "iv_third onclick!");

			if (pm.getPlayType() == 1) {
				StatService.onEvent(getApplicationContext(),
						"radio_ply_clk_play", "电台播放页点击播放/暂停按钮", 1);
			} else if (pm.getPlayType() == 2) {
				StatService.onEvent(getApplicationContext(),
						"audio_ply_clk_play", "专辑播放页点击播放/暂停按钮", 1);
			}
			// A bar at 100 means the item played to the end, so the button restarts it with
			// seek(0.0) instead of toggling play and pause.
			if (sb_progress_indicator.getProgress() == 100) { // 如果已经播放完
				PlayManager.getInstance().seek(0.0);
			} else {
				play_or_pause_click();
				updateButtonState();
			}

			break;
		case R.id.iv_fist:
			// Custom radios not from the server have no schedule and are refused with a toast.
			// Otherwise the "live" fragment is added on first use or shown again later.
			// executePendingTransactions makes it present before the main frame is hidden.
			// Non-radio types do the same with the "album" list fragment and copy the current
			// titles into it.
			if (playType == 1 || playType == 5) {
				if (playType == 1) {
					GeneralBaseData gdata = pm.getCurPlayData();
					if (!CommUtils.isFromSrvRadio(gdata.id)) {
						Toast.makeText(this, "自定义电台不支持节目单功能",
								Toast.LENGTH_SHORT).show();
						break;
					}
				} else {
					RadioDetailsPageData data = (RadioDetailsPageData) pm
							.getPlayListData();
					if (data.radio != null
							&& !CommUtils.isFromSrvRadio(((RadioData) data.radio).id)) {
						Toast.makeText(this, "自定义电台不支持节目单功能",
								Toast.LENGTH_SHORT).show();
						break;
					}
				}
				FragmentManager fragmentManager = this
						.getSupportFragmentManager();
				PlayLiveBackReplayFragment liveFragment = (PlayLiveBackReplayFragment) fragmentManager
						.findFragmentByTag("live");
				FragmentTransaction fragmentTransaction = fragmentManager
						.beginTransaction();
				if (liveFragment == null) {
					fragmentTransaction
							.add(R.id.fragmentContent, liveFragment1, "live");
				} else {
					fragmentTransaction.show(liveFragment);
				}
				fragmentTransaction.commit();
				getSupportFragmentManager().executePendingTransactions();
				play_main_frame.setVisibility(View.GONE);
			} else {
				FragmentManager fragmentManager = getSupportFragmentManager();
				PlayListFragment listFragment = (PlayListFragment) fragmentManager
						.findFragmentByTag("album");
				FragmentTransaction fragmentTransaction = fragmentManager
						.beginTransaction();
				if (listFragment == null) {
					fragmentTransaction
							.add(R.id.fragmentContent, fragment1, "album");
				} else {
					fragmentTransaction.show(listFragment);
				}
				fragmentTransaction.commit();
				getSupportFragmentManager().executePendingTransactions();
				fragment1.setTitle(albumName.getText().toString());
				fragment1.setSubTitle(programName.getText().toString());
				play_main_frame.setVisibility(View.GONE);
			}
			break;
		case R.id.iv_second: // 上一小集
			// Type 1 steps to the previous scheduled program; at index 0 it greys the button and
			// shows a toast. Types 2, 3 and 4 reset the bar and labels and play playIndex − 1 when
			// PlayManager reports a previous item. Type 5 skips programs without a playback_url
			// and then checks again whether one more earlier program remains to set the button
			// image.
			if (pm.getPlayType() == 1) {
				StatService.onEvent(getApplicationContext(),
						"radio_ply_clk_prev", "电台播放页点击上一首", 1);
				RadioProgramSchedulePage page = pm.getRadioDetails(0);
				if (page != null && page.mData != null && page.mData.size() > 0) {
					RadioDetailsPageData listData = page.mData.get(0);
					int curIndex = listData.getCurProgramIndex();
					if (curIndex > 0) {
						PlayManager.getInstance()
								.play(listData, curIndex - 1, this);
						iv_four.setImageResource(R.drawable.action_btn_player_next_normal);
					} else {
						iv_second.setImageResource(R.drawable.pre_playbtn_false);
						CommUtils.showToast(this, "已经到第一个");
					}
				}
			} else if (pm.getPlayType() == 3 || pm.getPlayType() == 2) {
				if (pm.getPlayType() == 3) {
					StatService.onEvent(getApplicationContext(),
							"audio_ply_clk_prev", "专辑播放页点击前一首", 1);
				} else if (pm.getPlayType() == 2) {
					StatService.onEvent(getApplicationContext(),
							"audio_ply_clk_prev", "专辑播放页点击前一首", 1);
				}
				if (pm.getPrePlayData() != null) {
					sb_progress_indicator.setProgress(0);
					seekToPlace = 0.0;
					setSeekTimeText(current_time, 0);
					setSeekTimeText(tv_play_length, 0);
					pm.play(null, pm.getPlayListData().playIndex - 1, this);
					iv_four.setImageResource(R.drawable.action_btn_player_next_normal);
				} else {
					iv_second.setImageResource(R.drawable.pre_playbtn_false);
					CommUtils.showToast(this, "已经到第一个");
				}
			} else if (pm.getPlayType() == 4) {
				if (pm.getPrePlayData() != null) {
					sb_progress_indicator.setProgress(0);
					seekToPlace = 0.0;
					setSeekTimeText(current_time, 0);
					setSeekTimeText(tv_play_length, 0);
					pm.play(null, pm.getPlayListData().playIndex - 1, this);
					iv_four.setImageResource(R.drawable.action_btn_player_next_normal);
				} else {
					iv_second.setImageResource(R.drawable.pre_playbtn_false);
					CommUtils.showToast(this, "已经到第一个");
				}
			} else if (pm.getPlayType() == 5) {

				int index = getPrePlayBackProgram();
				if (index >= 0) {
					sb_progress_indicator.setProgress(0);
					seekToPlace = 0.0;
					setSeekTimeText(current_time, 0);
					setSeekTimeText(tv_play_length, 0);
					pm.play(null, index, this);
					iv_four.setImageResource(R.drawable.action_btn_player_next_normal);

					int index1 = getPrePlayBackProgram();
					if (index1 >= 0) {
						iv_second
								.setImageResource(R.drawable.action_btn_player_prior_normal);
					} else {

						iv_second.setImageResource(R.drawable.pre_playbtn_false);
					}

				} else {
					iv_second.setImageResource(R.drawable.pre_playbtn_false);
					CommUtils.showToast(this, "已经到第一个");
				}

			}
			break;

		case R.id.iv_four: // 下一小集
			// Type 1 always reports the end, because a live radio has nothing after the present.
			// Types 2 to 4 play playIndex + 1 when a next item exists. Type 5 uses the next
			// program that has a playback_url and then sets the next button's image by whether
			// another such program follows.
			if (playType == 1) {
				StatService.onEvent(getApplicationContext(),
						"radio_ply_clk_next", "电台播放页点击下一首", 1);
				CommUtils.showToast(this, "已经到最后一个");
			} else if (playType == 2) {
				StatService.onEvent(getApplicationContext(),
						"audio_ply_clk_next", "专辑播放页点击下一首", 1);
				if (pm.getNextPlayData() != null) {
					sb_progress_indicator.setProgress(0);
					seekToPlace = 0.0;
					setSeekTimeText(current_time, 0);
					setSeekTimeText(tv_play_length, 0);
					pm.play(null, pm.getPlayListData().playIndex + 1, this);
				} else {
					CommUtils.showToast(this, "已经到最后一个");
				}
			} else if (playType == 3) {
				StatService.onEvent(getApplicationContext(),
						"audio_ply_clk_next", "专辑播放页点击下一首", 1);
				if (pm.getNextPlayData() != null) {
					sb_progress_indicator.setProgress(0);
					seekToPlace = 0.0;
					setSeekTimeText(current_time, 0);
					setSeekTimeText(tv_play_length, 0);
					pm.play(null, pm.getPlayListData().playIndex + 1, this);
				} else {
					CommUtils.showToast(this, "已经到最后一个");
				}
			} else if (playType == 4) { // 录音播放
				if (pm.getNextPlayData() != null) {
					sb_progress_indicator.setProgress(0);
					seekToPlace = 0.0;
					setSeekTimeText(current_time, 0);
					setSeekTimeText(tv_play_length, 0);
					pm.play(null, pm.getPlayListData().playIndex + 1, this);
					iv_second
							.setImageResource(R.drawable.action_btn_player_prior_normal);
				} else {
					iv_four.setImageResource(R.drawable.next_playbtn_false);
					CommUtils.showToast(this, "已经到最后一个");
				}
			} else if (playType == 5) {

				int index = getNextPlayBackProgram();

				if (index >= 0) {
					sb_progress_indicator.setProgress(0);
					seekToPlace = 0.0;
					setSeekTimeText(current_time, 0);
					setSeekTimeText(tv_play_length, 0);
					pm.play(null, index, this);
					iv_second
							.setImageResource(R.drawable.action_btn_player_prior_normal);

					int index2 = getNextPlayBackProgram();
					if (index2 >= 0) {
						iv_four.setImageResource(R.drawable.action_btn_player_next_normal);
					} else {

						iv_four.setImageResource(R.drawable.next_playbtn_false);
					}

				} else {
					iv_four.setImageResource(R.drawable.next_playbtn_false);
					CommUtils.showToast(this, "已经到最后一个");
				}

			}
			break;
		case R.id.iv_five:
			// For type 1 recording needs an active player and an SD card, and the button toggles
			// between starting and stopping. Type 5 is refused. Every other type cycles
			// PlayManager's play mode and shows the new mode icon.
			if (pm.getPlayType() == 1) {
				StatService.onEvent(getApplicationContext(),
						"radio_ply_clk_rec", "电台播放页点击录音", 1);
				if (pm.isPause() || pm.isStop()) {
					CommUtils.showToast(getApplicationContext(), "请先播放电台");
				} else {
					if (CommUtils.HaveSdcard()) {
						if (pm.Recording()) {
							pm.StopToRecord();
							iv_five.setImageResource(this,
									R.drawable.new_play_record);
						} else {
							pm.StartToRecord();
							CommUtils.showToast(getApplicationContext(),
									getResources().getString(
											R.string.record_start));
							iv_five.setImageResource(this,
									R.drawable.play_record_mode);
						}
					} else {
						CommUtils.showToast(this, R.string.no_sdcard_or_size);
					}
				}
			} else if (pm.getPlayType() == 2) {
				StatService.onEvent(getApplicationContext(),
						"audio_ply_clk_dl", "专辑播放页点击下载", 1);
				PlayManager.getInstance().changePlayMode();
				showPlayModeState();
			} else if (pm.getPlayType() == 3) {
				StatService.onEvent(getApplicationContext(),
						"audio_ply_clk_dl", "专辑播放页点击下载", 1);
				PlayManager.getInstance().changePlayMode();
				showPlayModeState();
			} else if (pm.getPlayType() == 5) {
				CommUtils.showToast(getApplicationContext(), "回播文件不支持录音功能");
			} else { // 录音回放
				PlayManager.getInstance().changePlayMode();
				showPlayModeState();
			}
			break;
		case R.id.goodLayout:

			// Toggles the collection entry. add with "delete" counts as success when it returns
			// more than 0, and add with "add" counts as failure when it returns less than 0. For
			// type 1 removal also deletes the channel's auto-download entry, keyed by rid; types 1
			// and 5 reread the icon from the database afterwards.
			CollectionManager cManager = CollectionManager.getInstance();
			DatabaseHelper dbHelper = DatabaseHelper
					.getInstance(getApplicationContext());

			if (playType == 1) {
				StatService.onEvent(getApplicationContext(), "radio_ply_clk_fav",
						"电台播放页点击收藏", 1);
				CollectionBean cb;
				RadioData dataObject = getPlayRadioData();
				if (dataObject != null) {
					cb = CollectionBean.convertRadio2CollectionBean(dataObject);
					int ret;

					if (cManager.isHaveCollection(dbHelper, cb.ChannelID) == CollectionManager.CollType.COLL_HAVE) { // 如果已经收藏,做取消收藏
						ret = cManager.add(dbHelper, cb, "delete");

						AutoLoadManager autoManager = AutoLoadManager
								.getInstance();
						autoManager.deleteAlbum(cb.rid);
						if (ret > 0) {
							CommUtils.showToast(this,
									R.string.Select_Save_delete);
						}
					} else { // 如果没有收藏, 则执行收藏操作
						ret = cManager.add(dbHelper, cb, "add");
						if (ret < 0) {
							CommUtils.showToast(this,
									R.string.Select_Save_Failed);
						} else {
							CommUtils.showToast(this,
									R.string.Select_Save_Succeed);
						}
					}
					SetSaveBtnState();
				}
			} else if (playType == 2) {
				StatService.onEvent(getApplicationContext(), "audio_ply_clk_fav",
						"专辑播放页点击收藏", 1);
				BaseListData d = pm.getPlayListData();
				if (d != null && d instanceof AlbumChaptersListData) {
					AlbumChaptersListData ad = (AlbumChaptersListData) d;
					CollectionBean cb = CollectionBean
							.convertAlbum2CollectionBean(ad);

					int ret;
					if (cManager.isHaveCollection(dbHelper, ((AlbumData) ad.album).id) == CollectionManager.CollType.COLL_HAVE) { // 如果已经收藏
						ret = cManager.add(dbHelper, cb, "delete");
						if (ret > 0) {
							CommUtils.showToast(this,
									R.string.Select_Save_delete);
							goodButton.setImageResource(this,
									R.drawable.savechannel);
						}
					} else { // 如果没有收藏, 则执行收藏操作

						ret = cManager.add(dbHelper, cb, "add");
						if (ret < 0) {
							CommUtils.showToast(this,
									R.string.Select_Save_Failed);
							goodButton.setImageResource(this,
									R.drawable.savechannel);
						} else {
							CommUtils.showToast(this,
									R.string.Select_Save_Succeed);
							goodButton.setImageResource(this,
									R.drawable.havesavechannel);
						}
					}

				}
			} else if (playType == 5) {

				CollectionBean cb;
				RadioDetailsPageData data = (RadioDetailsPageData) pm
						.getPlayListData();
				if (data.radio != null) {
					cb = CollectionBean
							.convertRadio2CollectionBean(data.radio);
					int ret;

					if (cManager.isHaveCollection(dbHelper, cb.ChannelID) == CollectionManager.CollType.COLL_HAVE) { // 如果已经收藏,做取消收藏
						ret = cManager.add(dbHelper, cb, "delete");
						if (ret > 0) {
							CommUtils.showToast(this,
									R.string.Select_Save_delete);
							goodButton.setImageResource(this,
									R.drawable.savechannel);
						}
					} else { // 如果没有收藏, 则执行收藏操作
						ret = cManager.add(dbHelper, cb, "add");
						if (ret < 0) {
							CommUtils.showToast(this,
									R.string.Select_Save_Failed);
						} else {
							CommUtils.showToast(this,
									R.string.Select_Save_Succeed);
							goodButton.setImageResource(this,
									R.drawable.havesavechannel);
						}
					}

					SetSaveBtnState();
				}

			}

			break;
		case R.id.shareLayout:

			// Recordings and local on-demand files cannot be shared. With a network the button
			// toggles the pop-up: it is shown at the bottom with its content invisible, and
			// urlHandler's Share_Show makes the content visible and slides it up from its own
			// height.
			if (pm.getPlayType() == 1) {
				StatService.onEvent(getApplicationContext(),
						"radio_ply_clk_share", "电台播放页点击分享", 1);
			} else if (pm.getPlayType() == 2) {
				StatService.onEvent(getApplicationContext(),
						"audio_ply_clk_share", "专辑播放页点击分享", 1);
			} else if (pm.getPlayType() == 4) {
				CommUtils.showToast(
						getApplicationContext(),
						getResources().getString(
								R.string.Warn_record_cannot_share));
				break;
			} else if (pm.getPlayType() == 3) {
				AodData d = (AodData) pm.getCurPlayData();
				if (d.isLocalFile()) {
					CommUtils.showToast(
							getApplicationContext(),
							getResources().getString(
									R.string.Warn_dfile_cannot_share));
					break;
				}
			}

			if (CommUtils.isConnect(getApplicationContext())) {
				if (pop.isShowing()) {
					hideShareWindow();

				} else {
					pop.showAtLocation((View) findViewById(R.id.allLayout),
							Gravity.BOTTOM, 0, 0);
					View animView = pop.getContentView().findViewById(
							R.id.contentLayout);
					animView.setVisibility(View.INVISIBLE);
					urlHandler.sendEmptyMessageDelayed(Share_Show, 0);
				}
			} else {
				LogUtils.ShowToast(getApplicationContext(),
						getString(R.string.Warn_isp), 1);
			}
			break;
		case R.id.clockLayout:
			if (pm.getPlayType() == 1) {
				StatService.onEvent(getApplicationContext(),
						"radio_ply_clk_sleep", "电台播放页点击定时睡眠", 1);
			} else if (pm.getPlayType() == 2) {
				StatService.onEvent(getApplicationContext(),
						"audio_ply_clk_sleep", "专辑播放页点击定时睡眠", 1);
			}
			// One dialog instance is kept and shown again on later clicks.
			if (mDialog_ClockStop == null) {
				mDialog_ClockStop = new Dialog_ClockStop(this, this);
			}

			mDialog_ClockStop.show();
			break;

		case R.id.menu_back_home:
			mMenuPopWindow.dismiss();
			ActivityUtils.startMainActivity(this, "");
			break;

		case R.id.menu_defualt_radio:
			mMenuPopWindow.dismiss();
			// Compares the current radio with the stored start-up radio. A match offers to clear
			// it through DeleteRadio and returns; otherwise it offers to enable the start-up
			// setting and store this radio.
			final RadioListData rib = CommUtils.getRadioData();

			RadioData curRadioData = null;
			if (pm.getPlayType() == 1) {
				curRadioData = (RadioData) pm.getCurPlayData();
			} else if (pm.getPlayType() == 5) {
				curRadioData = ((RadioDetailsPageData) pm.getPlayListData()).radio;
			}

			final RadioData radioData = curRadioData;
			if (rib != null && rib.getCurPlayData() != null
					&& rib.getCurPlayData().equals(radioData)) {
				new AlertDialog.Builder(this)
						.setTitle("提示")
						.setMessage(
								"取消" + curRadioData.name + "为开机启动播放电台？")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										DeleteRadio();
									}

								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).show();

				return;
			}
			new AlertDialog.Builder(this)
					.setTitle("提示")
					.setMessage(
							"设置" + curRadioData.name
									+ "为开机启动播放电台？")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									SettingManager.getInstance().setDefualtEnable(
											true);

									AddedRadioToDefault(radioData);
								}

							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).show();

			break;
		case R.id.menu_download_program:
			ActivityUtils.startProgramDownLoadControlActivity(this, "", "");
			mMenuPopWindow.dismiss();
			break;
		case R.id.menu_download_album:
			mMenuPopWindow.dismiss();
			BaseListData downList = PlayManager.getInstance().getPlayListData();
			// Album download requires an SD card; the check comes after the menu is dismissed, so
			// the menu closes either way.
			if (!CommUtils.HaveSdcard()) {
				CommUtils.showToast(this, "请插入SD卡");
				return;
			}
			if (downList != null) {
				AlbumChaptersListData data = null;
				if (downList instanceof AlbumChaptersListData) {
					data = (AlbumChaptersListData) downList;
				}
				ActivityUtils.startAlbumDownLoadControlActivity(this,
						((AlbumData) data.album).id,
						((AlbumData) data.album).url);
			}
			break;
		case R.id.menu_download_auto:

			// Three cases for automatic download. A collected album that already auto-downloads is
			// removed from the list. A collected album not yet on it is added when the user is
			// logged in. An album that is not collected is collected and added, which also
			// requires a login, and the collect icon reflects whether the collection insert
			// failed.
			mMenuPopWindow.dismiss();
			DatabaseHelper dbHelper1 = DatabaseHelper
					.getInstance(getApplicationContext());
			CollectionManager cManager1 = CollectionManager.getInstance();
			BaseListData d = pm.getPlayListData();
			if (d != null && d instanceof AlbumChaptersListData) {
				AlbumChaptersListData ad = (AlbumChaptersListData) d;
				CollectionBean cb = CollectionBean
						.convertAlbum2CollectionBean(ad);
				AutoLoadManager autoManager = AutoLoadManager.getInstance();
				if (cManager1.isHaveCollection(dbHelper1, ((AlbumData) ad.album).id) == CollectionManager.CollType.COLL_HAVE // 如果已经收藏
						&& autoManager.isAutoDownload(((AlbumData) ad.album).id)) {
					autoManager.deleteAlbum(((AlbumData) ad.album).id);
				} else if (cManager1.isHaveCollection(dbHelper1, ((AlbumData) ad.album).id) == CollectionManager.CollType.COLL_HAVE // 如果已经收藏
						&& !autoManager.isAutoDownload(((AlbumData) ad.album).id)) {
					if (UserManager.getInstance().isLogin()) {
						autoManager.addAlbum(((AlbumData) ad.album).id);
					} else {
						Toast.makeText(this, "您还没有登录哦，请先登录再添加",
								Toast.LENGTH_SHORT).show();
					}
				} else { // 如果没有收藏, 则执行收藏操作
					if (UserManager.getInstance().isLogin()) {
						int ret = cManager1.add(dbHelper1, cb, "add");
						autoManager.addAlbum(((AlbumData) ad.album).id);
						if (ret < 0) {
							goodButton.setImageResource(this,
									R.drawable.savechannel);
						} else {
							autoManager.addAlbum(((AlbumData) ad.album).id);
							goodButton.setImageResource(this,
									R.drawable.havesavechannel);
						}
					} else {
						Toast.makeText(this, "您还没有登陆哦，请先登录再添加",
								Toast.LENGTH_SHORT).show();
					}
				}
			}

			break;
		case R.id.menu_album_info:
			mMenuPopWindow.dismiss();
			if (pm.getPlayType() == 2) {
				ChaptersData data = (ChaptersData) pm.getCurPlayData();
				if (data.album != null) {
					ActivityUtils.startAlbumDetailsActivity(
							getApplicationContext(),
							((AlbumData) data.album).url,
							((AlbumData) data.album).id, false,
							((AlbumData) data.album).name);
				}
			}
			break;
		case R.id.menu_download_manager:
			mMenuPopWindow.dismiss();
			ActivityUtils.startDownLoadActivity(this);
			break;
		case R.id.menu_history:
			mMenuPopWindow.dismiss();
			ActivityUtils.startHistoryPlayActivity(this);
			break;
		case R.id.menu_alarm:
			mMenuPopWindow.dismiss();
			new Dialog_ClockStop(this).show();
			break;
		case R.id.menu_set:
			mMenuPopWindow.dismiss();
			ActivityUtils.startMineSettingActivity(this);
			break;
		case R.id.menu_exit:
			CommUtils.exitApp(this);
			break;
		default:
			break;
		}

	}

	// Resolves play/pause from PlayManager's state: paused resumes, and playing pauses after
	// stopping any recording so the record icon stays correct. Stopped calls play with a null list
	// and index −1.
	private void play_or_pause_click() {
		PlayManager pm = PlayManager.getInstance();
		if (pm.isPause()) { // 暂停=>播放
			LogUtils.DebugLogPlay("PlayActivity 继续播放");
			pm.resume();

		} else if (!pm.isStop()) {
			LogUtils.DebugLogPlay("PlayActivity 暂停播放");
			if (pm.Recording()) { // 处于录音中，关闭录音
				pm.StopToRecord();
				iv_five.setImageResource(this, R.drawable.new_play_record);
			}
			pm.pause();
		} else if (pm.isStop()) {
			LogUtils.DebugLogPlay("PlayActivity 处于停止状态，开始播放");
			pm.play(null, -1, this);
		}
	}

	// 返回键：节目单/列表打开时先关闭列表，否则关闭播放页
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back first closes an open overlay, hiding "live" for types 1 and 5 or "album" otherwise,
		// and shows the main frame again. Only when the main frame is already visible does it
		// finish the screen. It returns true, so the default back handling never runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			PlayManager pm = PlayManager.getInstance();

			if (pm.getPlayType() == 1 || pm.getPlayType() == 5) {

				if (play_main_frame.getVisibility() == View.VISIBLE) {
					/** 点击后退键 关闭播放页 **/
					ActivityUtils.finishUpToBottomActivity(this);
				} else {

					play_main_frame.setVisibility(View.VISIBLE);
					FragmentManager fragmentManager = getSupportFragmentManager();
					PlayLiveBackReplayFragment liveFragment = (PlayLiveBackReplayFragment) fragmentManager
							.findFragmentByTag("live");
					FragmentTransaction fragmentTransaction = fragmentManager
							.beginTransaction();
					fragmentTransaction.hide(liveFragment);
					fragmentTransaction.commit();
					getSupportFragmentManager().executePendingTransactions();
				}

			} else {
				if (play_main_frame.getVisibility() == View.VISIBLE) {
					ActivityUtils.finishUpToBottomActivity(this);
				} else {

					play_main_frame.setVisibility(View.VISIBLE);
					FragmentManager fragmentManager = getSupportFragmentManager();
					PlayListFragment listFragment = (PlayListFragment) fragmentManager
							.findFragmentByTag("album");
					FragmentTransaction fragmentTransaction = fragmentManager
							.beginTransaction();
					fragmentTransaction.hide(listFragment);
					fragmentTransaction.commit();
					getSupportFragmentManager().executePendingTransactions();
				}

			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 回调函数，当Activity销毁时被调用 **/
	@Override
	protected void onDestroy() {
		// needClear selects the base cleanup through CommUtils.clear. Otherwise the SD-card
		// receiver is detached and mHandler is removed from PlayManager, the comment page
		// released, and mHandler emptied and set to null; the timer task checks for null before
		// posting. Errors in that block are swallowed, so the background and the timer are still
		// released afterwards.
		super.onDestroy();

		if (needClear) {
			needClear = false;
			CommUtils.clear(this);
		} else {
			try {

				SDCardBroadcastReceiver.getInstance().detach(this);

				{
					PlayManager pm = AnyRadioApplication.gPlayManager;
					if (pm != null) {
						pm.removeHandler(mHandler);
					}
				}
				if (commPage != null) {
					commPage.delAllActivity();
					commPage.delAllHandler();
					commPage = null;
				}

				if (mHandler != null) {
					mHandler.removeCallbacksAndMessages(null);
					mHandler = null;
				}

			} catch (Exception e) {

			}

			if (backImageView != null) {
				backImageView.setBackgroundResource(0);
			}

			if (timer_playback != null) {
				timer_playback.cancel();
				timer_playback = null;

			}

		}
	}

	/** 回调函数，当Activity不可见时被调用 **/
	@Override
	protected void onPause() {
		// ClearState launches never set isPause. Otherwise isPause makes mHandler drop every
		// message until onResume clears it.
		super.onPause();

		Bundle b = getIntent().getExtras();
		if (b != null) {
			boolean clearState = b.getBoolean("ClearState", false);
			if (clearState) {
				return;
			}
		}
		isPause = true;

	}

	// Always returns false, so the views registered in setOnTouchListener and SetBtn still get
	// their normal click handling.
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		PlayManager pm = PlayManager.getInstance();
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			switch (v.getId()) {
			case R.id.iv_second:
				if (pm.getPlayType() != 4 && pm.getPlayType() != 3) {
					pm.getPlayType();
				}
				break;
			case R.id.iv_four:
				if (pm.getPlayType() != 4 && pm.getPlayType() != 3) {
					pm.getPlayType();
				}
				break;
			default:
				break;
			}
			break;
		case MotionEvent.ACTION_UP:
			switch (v.getId()) {
			case R.id.iv_second:
				if (pm.getPlayType() != 4 && pm.getPlayType() != 3) {
					pm.getPlayType();
				}
				break;
			case R.id.iv_four:
				if (pm.getPlayType() != 4 && pm.getPlayType() != 3) {
					pm.getPlayType();
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	protected void onResume() {
		// Skipped for ClearState launches. Otherwise it resumes message handling, asks PlayManager
		// to resend its state, refreshes the titles, queries the praise state for type 1 with flag
		// 0, updates the collect icon and posts RrfreshResumeMSG to restore the stop-timer text.
		super.onResume();

		Bundle b = getIntent().getExtras();
		if (b != null) {
			boolean clearState = b.getBoolean("ClearState", false);
			if (clearState) {
				return;
			}
		}
		isPause = false;
		PlayManager.getInstance().refreshPlayState();

		upPlayTitle();

		if (PlayManager.getInstance().getPlayType() == 1) {
			SendRaise2Server1(((GeneralBaseData) PlayManager.getInstance()
					.getCurPlayData()).id, 0);
		}
		SetSaveBtnState();

		Message msg = new Message();
		msg.what = RrfreshResumeMSG;
		mHandler.sendMessageDelayed(msg, delayrefresh);

	}

	/**
	 * 电台实例
	 */
	private RadioData getPlayRadioData() {
		// Returns the current item only when it is a RadioData, otherwise null, so callers can
		// skip the collection lookup for other item types.
		GeneralBaseData data = PlayManager.getInstance().getCurPlayData();
		if (data != null && data instanceof RadioData) {
			data = (RadioData) data;
		} else {
			data = null;
		}

		return (RadioData) data;
	}

	// An empty text makes updataStopTimeText hide the badge.
	private void initSleep() {
		// 设置图标右下角定时器数字显示
		updataStopTimeText("");
	}

	// Shows the remaining sleep-timer value. "", "01" and "-1" hide the badge. When only the
	// stopSeconds preference is set the raw text is shown; when only stopJis is set a positive
	// count gets the episode suffix, for example "3" becomes "3集". With both or neither preference
	// set the badge stays visible with empty text.
	@Override
	public void updataStopTimeText(String text) {

		String time = "";
		if (stopTimeText != null) {
			if (text.equals("") || text.equals("01") || text.equals("-1")) {
				stopTimeText.setVisibility(View.GONE);
			} else {
				stopTimeText.setVisibility(View.VISIBLE);

				String seconds = PrefUtils.getPrefString(this, "stopSeconds",
						"");

				String ji = PrefUtils.getPrefString(this, "stopJis", "");

				if (!seconds.equals("") && (ji.equals(""))) {
					time += text;
				} else if (seconds.equals("") && !(ji.equals(""))) {
					if (CommUtils.IntegerObject(text) > 0) {
						time = text + "集";
					}
				}
			}
			stopTimeText.setText(time);
		}
	}

	/***
	 * 初始化ListView
	 */
	private void initUpListView() {
		// Loads the data each type needs after a refresh. Types 2 and 3 warn when there is no SD
		// card but continue; types 3 and 4 load nothing else here.
		PlayManager pm = PlayManager.getInstance();
		int play_type = pm.getPlayType();
		switch (play_type) {
		case 1:
			initProgromData();
			break;
		case 2:
			if (!CommUtils.HaveSdcard()) {
				CommUtils
						.showToast(this, "专辑播放需要安装SDcard才能播放!");
			}
			initAlbumData();
			break;
		case 3:
			if (!CommUtils.HaveSdcard()) {
				CommUtils.showToast(this,
						"点播播放需要安装SDcard才能播放!");
			}
			break;
		case 4:
			initRecordData();
			break;
		case 5:
			initBackPlayData();
			break;
		default:
			break;
		}
	}

	// Reads the chat-room settings and the current program name from the loaded schedule and shows
	// the chat-room button when its state is "open". If the schedule is empty, programData keeps
	// its previous value. For type 1 it then sets the start and end labels and starts the
	// one-second timer, which is how the live progress keeps running.
	private void initProgromData() {
		PlayManager pm = PlayManager.getInstance();
		RadioProgramSchedulePage page = pm.getRadioDetails(0);
		if (page != null && page.mData != null && page.mData.size() > 0) { // 如果集合不能为空的话
			chatting_room_id = page.getRadioData().chat_room_id;
			chatting_room_state = page.getRadioData().chat_room_enable;

			if (iv_entry_chatroom != null && "open".equals(chatting_room_state)) {
				iv_entry_chatroom.setVisibility(View.VISIBLE);
			}

			programData = page.getCurProgram();
			if (programData != null) {
				radioProgramName = programData.name;
			}

			programName.setText(radioProgramName);
		}

		if (PlayManager.getInstance().getPlayType() == 1
				&& programData != null) {

			current_time.setText(programData.start_time);
			tv_play_length.setText(formatTime(programData.end_time));
			startTimerForPlayback();

		}

	}

	// Adds seconds to an hour:minute value: "10:30" becomes "10:30:00". Any other shape, including
	// one that already has seconds, is returned unchanged.
	private String formatTime(String time) {
		String[] array = time.split(":");
		if (array != null && array.length == 2) {
			time += ":00";
		}

		return time;
	}

	// For playback the program title comes from the current item and is also kept in
	// radioProgramName, which later refreshes reuse.
	private void initBackPlayData() {
		simplePlayShareSubTitle = (((GeneralBaseData) PlayManager.getInstance()
				.getCurPlayData())).name;
		radioProgramName = simplePlayShareSubTitle;
		programName.setText(simplePlayShareSubTitle);
	}

	private void initRecordData() {

	}

	/***
	 * 初始化专辑ListView
	 */
	private void initAlbumData() {

	}

	/***
	 * 初始化电台评论数据
	 */
	private void initCommentData() {
		// Expects commPage to be set before message 230 arrives. The first entry of the first page
		// cancels the pending hideCommoutLayout message.
		LogUtils.DebugLog("CommentData commPage.mData size"
				+ commPage.mData.size());
		if (commPage.mData.size() > 0) { // 第一页回来收到刷新消息，刷新电台标签
			LogUtils.DebugLog("CommentData initData");
			CommentData data = commPage.mData.get(0);
			mHandler.removeMessages(hideCommoutLayout);
			CommUtils.PIXELS_Defined = 3;
			LogUtils.DebugLog("CommentData initData data.nickname="
					+ data.nickname);
		}
	}

	private void initChapterData() {
		// Expects mChapterDetailsPage to be set before message 370 arrives; only the first entry
		// is read, since each request returns a single chapter.
		if (mChapterDetailsPage.mData.size() > 0) { // 第一页回来收到刷新消息，刷新专辑标签
			LogUtils.DebugLog("process initData");
			ChapterDetailsPageData data = mChapterDetailsPage.mData.get(0); // 每次请求都只有一首歌曲
			LogUtils.DebugLog("process initData data.aod.name="
					+ ((ChaptersData) data.chapter).name);

		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Running preparePlayData again rebinds the share values to the new item. setIntent is not
		// called, so getIntent in onPause and onResume keeps returning the launching intent. The
		// new intent is also given to the Weibo API, which reports share results through
		// onResponse.
		preparePlayData(intent, null);
		super.onNewIntent(intent);

		if (mWeiboShareAPI != null) {
			mWeiboShareAPI.handleWeiboResponse(intent, this);
		}
	}

	public static String PLAY_DATA = "PlayData";

	public static String PLAY_INDEX = "PlayIndex";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A ClearState launch reads the UmengData extra, schedules message 12 with the entry's
		// showTime when the entry names this activity, and returns before setContentView. None of
		// the views or listeners set up by init exist on that path. A normal launch sets the
		// layout and falls back to a plain colour if the background image runs out of memory. It
		// routes the volume keys to the music stream and attaches the SD-card receiver that
		// onDestroy detaches.
		super.onCreate(savedInstanceState);
		count = 0;

		{
			Bundle b = getIntent().getExtras();
			if (b != null) {
				boolean clearState = b.getBoolean("ClearState", false);
				LogUtils.DebugLog("Umeng NewPlayActivity clearState "
						+ clearState);
				if (clearState) {
					UmengData data = (UmengData) getIntent().getSerializableExtra("ClearData");
					Message message = new Message();
					message.what = 12;
					ActivityItem item = data.mActivityList.get(data.index);
					if (item.activityName.toLowerCase().equals("newplayactivity")) {
						message.arg1 = item.showTime;
						LogUtils.DebugLog("Umeng NewPlayActivity message.arg1 "
								+ message.arg1);
						Bundle bBundle = new Bundle();
						bBundle.putSerializable("UmengData", data);
						message.setData(bBundle);
						mHandler.sendMessageDelayed(message, 500);
					}
					return;
				}
			}
		}

		setContentView(R.layout.new_play);
		mCurActivityResId = R.id.menu_defualt_radio;

		backImageView = (ImageView) findViewById(R.id.backImageView);
		try {
			backImageView.setBackgroundResource(R.drawable.newplay_mainpage_background);
		} catch (OutOfMemoryError e) {
			backImageView.setBackgroundColor(getResources().getColor(
					R.color.play_bg_default));
		}
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		/** 注册SD卡断开广播 **/
		SDCardBroadcastReceiver.getInstance().attach(this);
		preparePlayData(getIntent(), savedInstanceState);

		final AnyRadioApplication app = (AnyRadioApplication) getApplicationContext();
		// 将各个页面加入到队列中，以方面关闭的时候使用
		app.addActivity(this);

	}

	// An album list shows the album name as the subtitle line. Every type except 5 shows the
	// current item name, with any audio extension removed, as the title.
	private void upPlayTitle() {
		BaseListData dd = PlayManager.getInstance().getPlayListData();
		if (dd instanceof AlbumChaptersListData) {
			AlbumChaptersListData add = (AlbumChaptersListData) dd;
			programName.setVisibility(View.VISIBLE);
			programName.setText(((AlbumData) add.album).name);
			setSubTitle(((AlbumData) add.album).name);
		}

		if (PlayManager.getInstance().getPlayType() != 5 && albumName != null) {

			String programNameString = (((GeneralBaseData) PlayManager
					.getInstance().getCurPlayData())).name;
			albumName.setText(toSubString(programNameString));
			setTitle(toSubString(programNameString));
		}

	}

	// Acts only on a real change. While the circle shows, the play button's background is cleared
	// (−1) so the spinner shows through, and it is restored when the circle hides.
	private void setLoadingCircleVisibility(int isShow) {
		if (isShow != loadingCircle.getVisibility()) {
			loadingCircle.setVisibility(isShow);

			if (isShow == View.VISIBLE) {
				iv_third.setBackGround(-1);
			} else {
				iv_third.setBackGround(R.drawable.play_btn_background);
			}
		}

	}

	private ViewPager mPager;

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
		// Item ids 0 to 2 are the ones onContextItemSelected reacts to.
		menu.add(0, 0, 0, "专辑信息");
		menu.add(0, 1, 1, "定时停止播放");
		menu.add(0, 2, 2, "流量监控");
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		// Item 0 opens details for the current type. A type-1 custom radio is refused with a
		// toast, and a server radio gets no action; album chapters open their album, and local
		// on-demand files and recordings are refused. Item 1 opens the stop-timer dialog and item
		// 2 opens the traffic monitor.
		if (item.getItemId() == 0) { // 专辑信息
			PlayManager pm = PlayManager.getInstance();
			if (pm.getPlayType() == 1) {
				if (pm.isFromSrvRadio() == false) {
					CommUtils.showToast(this,
							R.string.self_radio_not_supported);
					return super.onContextItemSelected(item);
				}
			} else {
				switch (pm.getPlayType()) {
				case 2: // 专辑播放
					ChaptersData d = (ChaptersData) pm.getCurPlayData();
					ActivityUtils.startAlbumDetailsActivity(this, d.album);
					break;
				case 3: // 点播播放
					AodData aodData = (AodData) pm.getCurPlayData();
					if (aodData.isLocalFile()) {
						CommUtils.showToast(this,
								R.string.local_play_not_supported);
						break;
					}
					ActivityUtils.startAodDetailsActivity(this,
							pm.getCurPlayData());
					break;
				case 4: // 录音播放
					CommUtils.showToast(this, R.string.record_play_not_supported);
					break;
				default:
					break;
				}

			}
		}

		if (item.getItemId() == 1) {
			if (mDialog_ClockStop == null) {
				mDialog_ClockStop = new Dialog_ClockStop(this, this);
			}
			mDialog_ClockStop.show();
		}
		if (item.getItemId() == 2) {
			ActivityUtils.startActivity(this, FlowMonitor.class);
		}
		if (item.getItemId() == 3) {
		}

		if (item.getItemId() == 4) {
		}

		return super.onContextItemSelected(item);

	}

	/***
	 * 发送电台点赞请求
	 * 
	 * @param id
	 * @param flag
	 */
	private void SendRaise2Server1(String id, int flag) {

		// Builds the praise query from the radio id, the object kind "radio" and the flag, each
		// passed through CommUtils.ToEncoder and followed by the common parameters. The whole
		// string is encrypted by CommUtils.GetEncryptPara, then wrapped with the action name and
		// the JSON format. The reply is delivered to mHandler.
		StatusesAPI statusApi = new StatusesAPI(null);

		String para1 = CommUtils.GetCommonParameter();

		String action = "ari=" + CommUtils.ToEncoder(id) + "&aro="
				+ CommUtils.ToEncoder("radio") + "&arv="
				+ CommUtils.ToEncoder(Integer.toString(flag)) + "&" + para1; // 业务参数
		action = CommUtils.GetEncryptPara(action);// 加密之后的请求字符串
		action = "action=appraiseRadio&" + action + "&format=json";
		LogUtils.DebugLog("paraRaise = " + action);
		statusApi.appRaiseRadio(action, mHandler);

	}

	private String toSubString(String str) {
		// Removes every occurrence of these audio extensions, not only at the end: "news.mp3"
		// becomes "news".
		return str.replace(".mp3", "").replace(".flv", "").replace(".wma", "")
				.replace(".wav", "").replace(".rm", "");
	}

	// Public entry so other components can ask for the collect icon to be reread from the
	// database.
	public void setSaveState() {
		SetSaveBtnState();
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (isFinishing()) { // 如果Activity已经结束，则不进行处理
				LogUtils.DebugLog("PlayActivity handleMessage isFinishing what: "
						+ msg.what);
				return;
			}

			if (isPause) {
				return;
			}

			switch (msg.what) {

			case 9: // 点赞状态返回
				// A reply whose errcode is present and is not "100000" is ignored; otherwise
				// my_praise from the first result is kept.
				if (msg.arg1 >= 0) {
					try {
						JSONObject jsonObj = new JSONObject(msg.getData()
								.getString("praise"));
						if (jsonObj.has("errcode")
								&& !jsonObj.getString("errcode").equals("100000")) {
							break;
						}
						JSONArray array = jsonObj.getJSONArray("result");
						LogUtils.DebugLog("raiseHandler = " + msg.getData());
						JSONObject jsonObjRadio = array.getJSONObject(0);
						praise_status_flag = jsonObjRadio.getString("my_praise");
						praise_status_flag.equals("0");
					} catch (JSONException e) {
						LogUtils.PST(e);
					}
				}
				break;
			// Stop-timer countdown updates; "" + obj turns the object into text before
			// updataStopTimeText reads it.
			case 104: {
				String s = "" + msg.obj;
				updataStopTimeText(s);
				break;
			}
			case 105: {
				String s1 = "" + msg.obj;
				updataStopTimeText(s1);
				break;
			}
			case 200:
				setAlbumCommentCount();
				break;
			case 230:
				LogUtils.DebugLog("Comment 获取评论成功");
				initCommentData(); // 初始化电台评论数据
				break;
			case 231:
				LogUtils.DebugLog("Comment 获取评论失败");
				break;
			case 370:
				initChapterData();
				break;
			case 1000: // 更新播放器状态
				// arg1 selects the kind of player report. 0 and 3 refresh the progress; 1
				// refreshes the titles and live fragments and applies arg2 as a state code through
				// updateState; 5 reports a recording result (arg2 19 success, 20 failure) and
				// redraws the buttons; 12 shows the speed from arg2 only when logging is on.
				if (msg.arg1 == 0) {
					initSeekbar();
				} else if (msg.arg1 == 3) {
					initSeekbar();
				} else if (msg.arg1 == 1) {

					BaseListData dd = PlayManager.getInstance()
							.getPlayListData();
					if (dd instanceof AlbumChaptersListData) {
						AlbumChaptersListData add = (AlbumChaptersListData) dd;
						programName.setVisibility(View.VISIBLE);
						programName.setText(((AlbumData) add.album).name);
						setSubTitle(((AlbumData) add.album).name);
					}
					if (PlayManager.getInstance().getPlayType() != 5
							&& albumName != null) {
						String programNameString = (((GeneralBaseData) PlayManager
								.getInstance().getCurPlayData())).name;
						albumName.setText(toSubString(programNameString));
						setTitle(toSubString(programNameString));
					}

					if (liveFragment1 != null) {
						liveFragment1.refresh();
					}
					if (liveFragment2 != null) {
						liveFragment2.refresh();
					}
					updateState(msg.arg2);
				} else if (msg.arg1 == 5) {
					if (msg.arg2 == 19) {
						Toast.makeText(NewPlayActivity.this,
								R.string.record_success, Toast.LENGTH_LONG)
								.show();
					} else if (msg.arg2 == 20) {
						Toast.makeText(NewPlayActivity.this,
								R.string.record_fial, Toast.LENGTH_LONG).show();
					}
					updateButtonState();
				} else if (msg.arg1 == 12 && LogUtils.LOG_ON) {
					CommUtils.showToast(NewPlayActivity.this, "网速：" + msg.arg2
							+ " K/S");
				}
				break;
			case 1001:
				initSeekbar();
				break;
			case 1105: // 通知更新集合适配器
				fragment1.refreshAdapter();
				break;
			// A new current item. It clears the good state, reloads the program, and retitles;
			// radio lists prefer the radio's name and fall back to the item name. The
			// type-specific icons and the kept program name are restored, and both live fragments
			// are refreshed.
			case 1200: {
				PlayManager pManager = PlayManager.getInstance();
				pManager.setGoodState(false);
				programData = pManager.getRadioDetails(0).getCurProgram();
				initProgromData();
				BaseListData dd = PlayManager.getInstance().getPlayListData();
				if (dd instanceof AlbumChaptersListData) {
					AlbumChaptersListData add = (AlbumChaptersListData) dd;
					programName.setVisibility(View.VISIBLE);
					programName.setText(((AlbumData) add.album).name);
					setSubTitle(((AlbumData) add.album).name);
				}
				if (albumName != null) {
					if (dd instanceof RadioDetailsPageData) {
						RadioDetailsPageData radioDetails = (RadioDetailsPageData) dd;
						if (radioDetails.radio != null) {
							albumName.setText(toSubString(((RadioData) radioDetails.radio).name));
							setTitle(toSubString(((RadioData) radioDetails.radio).name));
						} else {
							String programString = ((GeneralBaseData) PlayManager
									.getInstance().getCurPlayData()).name;
							albumName.setText(toSubString(programString));
							setTitle(toSubString(programString));
						}
					} else {
						String programString = ((GeneralBaseData) PlayManager
								.getInstance().getCurPlayData()).name;
						albumName.setText(toSubString(programString));
						setTitle(toSubString(programString));
					}
				}
				if (pManager.getPlayType() == 1) {
					if (PlayManager.getInstance().Recording()) {
						iv_five.setImageResource(NewPlayActivity.this,
								R.drawable.play_record_mode);
					} else {
						iv_five.setImageResource(NewPlayActivity.this,
								R.drawable.new_play_record);
					}
					SetSaveBtnState();
					programName.setText(radioProgramName);
				} else if (pManager.getPlayType() == 5) {
					iv_five.setImageResource(NewPlayActivity.this,
							R.drawable.play_button_false_click);
					programName.setText(radioProgramName);
				}
				liveFragment1.refresh();
				liveFragment2.refresh();
				break;
			}
			// Sets the enabled look of the previous and next buttons. Types 2 to 4 ask PlayManager
			// for neighbours, type 5 searches for programs with a playback_url, and type 1 always
			// shows both as enabled. For type 1 it also restarts liveFragment2 and refreshes the
			// record icon and both fragments.
			case 1201: {
				PlayManager pm = PlayManager.getInstance();
				if (iv_second != null) {
					if (pm.getPlayType() != 2 && pm.getPlayType() != 3
							&& pm.getPlayType() != 4) {
						if (pm.getPlayType() == 5) {
							if (getPrePlayBackProgram() >= 0) {
								iv_second.setImageResource(R.drawable.action_btn_player_prior_normal);
							} else {
								iv_second.setImageResource(R.drawable.pre_playbtn_false);
							}
							programName.setText(radioProgramName);
						} else {
							iv_second.setImageResource(R.drawable.action_btn_player_prior_normal);
							programName.setText(radioProgramName);
						}
					} else if (pm.getPrePlayData() != null) {
						iv_second.setImageResource(R.drawable.action_btn_player_prior_normal);
					} else {
						iv_second.setImageResource(R.drawable.pre_playbtn_false);
					}
				}
				if (iv_four != null) {
					if (pm.getPlayType() != 2 && pm.getPlayType() != 3
							&& pm.getPlayType() != 4) {
						if (pm.getPlayType() == 5) {
							if (getNextPlayBackProgram() >= 0) {
								iv_four.setImageResource(R.drawable.action_btn_player_next_normal);
							} else {
								iv_four.setImageResource(R.drawable.next_playbtn_false);
							}
						} else {
							iv_four.setImageResource(R.drawable.action_btn_player_next_normal);
						}
					} else if (pm.getNextPlayData() != null) {
						iv_four.setImageResource(R.drawable.action_btn_player_next_normal);
					} else {
						iv_four.setImageResource(R.drawable.next_playbtn_false);
					}
				}
				int play_type = PlayManager.getInstance().getPlayType();
				if (play_type == 1) {
					liveFragment2.restart();
					if (PlayManager.getInstance().Recording()) {
						iv_five.setImageResource(NewPlayActivity.this,
								R.drawable.play_record_mode);
					} else {
						iv_five.setImageResource(NewPlayActivity.this,
								R.drawable.new_play_record);
					}
					if (liveFragment1 != null) {
						liveFragment1.refresh();
					}
					if (liveFragment2 != null) {
						liveFragment2.refresh();
					}
				} else if (play_type == 5) {
					iv_five.setImageResource(NewPlayActivity.this,
							R.drawable.play_button_false_click);
				} else {
					showPlayModeState();
				}
				break;
			}
			case SHOWTIME:

				// One-second tick. When start + elapsed reaches the end time the program is over,
				// so the fragments refresh and initProgromData loads the next program and restarts
				// the timer. Example: elapsed 900 of a 3600 s program gives 900*100/3600 = 25. A
				// non-zero seekToPlace keeps the bar from falling below the last requested seek,
				// for example 0.4 holds it at 40.
				current_PlaybackTime++; // 每次增加一秒

				if ((program_startTime + current_PlaybackTime) >= program_endTime) { // 播放过一个节目

					liveFragment1.refresh();
					liveFragment2.refresh();
					initProgromData();
				}

				int ratio = 0;
				if (program_durTime != 0) {
					ratio = (current_PlaybackTime * PROGRESS_INDICATOR_MAX)
							/ program_durTime;
				}

				if (ratio <= seekToPlace * 100 && seekToPlace != 0) {

					ratio = (int) (seekToPlace * 100);

				}
				if (seekbarTouching == 0) {
					sb_progress_indicator.setProgress(ratio);
				}

				setSeekTimeText(current_time, (current_PlaybackTime + program_startTime));
				break;

			case DownImageSucess:
				CommUtils
						.showToast(
								NewPlayActivity.this,
								"图片下载完成，下载路径为:"
										+ AnyRadioApplication.gFileFolderDownImage);
				break;
			case DownImageFail:
				CommUtils.showToast(NewPlayActivity.this, "图片下载失败");
				break;
			case RrfreshUIMSG: { // 刷新UI之后.在开始请求网络.

				// Registers mHandler with PlayManager; PlayManager messages reach this screen only
				// after this point. The type-specific setup runs next: network warning, Wi-Fi
				// prompt, collect icon and mode icon. Then come visibility, list data, titles, the
				// pager, updateState with the last known state, and the comment count.
				PlayManager pm = PlayManager.getInstance();
				LogUtils.DebugLog("*** preparePlayData add mHandler");
				pm.addHandler(mHandler, true); // 一定要添加Handler
				PlayManager.getInstance().getStopJi();
				int playType = pm.getPlayType();
				if (playType == 1) {

					SetSaveBtnState();
					if (!CommUtils.isNetworkConnected(getApplicationContext())) {

						CommUtils.showToast(getApplicationContext(),
								"无网络链接");
					}
					programName.setText(radioProgramName);
					wifiCheck();
				} else if (playType == 2) {

					if (!CommUtils.isNetworkConnected(getApplicationContext())) {

						CommUtils.showToast(getApplicationContext(),
								"无网络链接");
					}
					wifiCheck();
					SetSaveBtnState();
					BaseListData d = pm.getPlayListData();
					if (d != null && d instanceof AlbumChaptersListData) {
						showPlayModeState();
					}

				} else {
					showPlayModeState();
					goodButton.setImageResource(NewPlayActivity.this,
							R.drawable.savechannel);
				}
				iv_third.setBackGround(R.drawable.play_btn_background); // 清掉loadingcircle的背景
				updateButtonState();
				checkTypeToVisibleOrGone();
				checkTypeToVisibleOrGone();
				initUpListView();

				BaseListData dd = pm.getPlayListData();
				if (dd instanceof AlbumChaptersListData) {
					AlbumChaptersListData add = (AlbumChaptersListData) dd;
					programName.setVisibility(View.VISIBLE);
					programName.setText(((AlbumData) add.album).name);
					setSubTitle(((AlbumData) add.album).name);
				}
				if (albumName != null) {
					if (dd instanceof RadioDetailsPageData) {
						RadioDetailsPageData radioDetails = (RadioDetailsPageData) dd;
						if (radioDetails.radio != null) {
							albumName.setText(toSubString(((RadioData) radioDetails.radio).name));
							setTitle(toSubString(((RadioData) radioDetails.radio).name));
						} else {
							String programString = ((GeneralBaseData) PlayManager
									.getInstance().getCurPlayData()).name;
							albumName.setText(toSubString(programString));
							setTitle(toSubString(programString));
						}
					} else {
						String programString = ((GeneralBaseData) PlayManager
								.getInstance().getCurPlayData()).name;
						albumName.setText(toSubString(programString));
						setTitle(toSubString(programString));
					}
				}

				initFragmentViewPager();
				updateState(pm.getLastState());
				initCommentCount();
				if (PlayManager.getInstance().getPlayType() == 1) {
					SetSaveBtnState();
				} else if (PlayManager.getInstance().getPlayType() == 2) {
					BaseListData d = pm.getPlayListData();
					if (d != null && d instanceof AlbumChaptersListData) {
						AlbumChaptersListData ad = (AlbumChaptersListData) d;
						if (CollectionManager.getInstance().isHaveCollection(
								DatabaseHelper
										.getInstance(getApplicationContext()),
								((AlbumData) ad.album).id) == CollectionManager.CollType.COLL_HAVE) { // 如果已经收藏
							goodButton.setImageResource(NewPlayActivity.this,
									R.drawable.havesavechannel);
						} else {
							goodButton.setImageResource(NewPlayActivity.this,
									R.drawable.savechannel);
						}
					}
				}

				break;
			}
			case RrfreshResumeMSG:

				updateTitle();
				initSleep();
				break;
			default:
				break;
			}
		};
	};

	// Refreshes the progress bar from PlayManager's last position. Type 1 returns at once because
	// the timer drives it. Type 5 stops that timer and recomputes start, end and duration from the
	// current program; the position is counted from the program start, and the requested seek is
	// consumed (set back to 0) once applied. Other types use the reported duration; for example 45
	// of 180 seconds gives 25.
	private void initSeekbar() {

		PlayManager pm = PlayManager.getInstance();

		if (pm.getPlayType() == 1) {
			return;
		}

		if (pm.getPlayType() == 5) {
			if (timer_playback != null) {
				timer_playback.cancel();
				timer_playback = null;

			}

			if (PlayManager.getInstance().getCurPlayData() instanceof ProgramData) {
				programData = (ProgramData) PlayManager.getInstance()
						.getCurPlayData();

				int start = computeProgramStartTime();
				int end = computeProgramEndTime();
				program_durTime = end - start;
				LogUtils.d("回播开始时间 " + start + " 结束时间 ：" + end);

			}

			int current_progress = pm.getLastPlayPosition();
			// Both sides add program_startTime, so this shows the position only while it is within
			// the program length.
			if ((program_startTime + current_progress) <= (program_startTime + program_durTime)) {

				setSeekTimeText(current_time,
						(program_startTime + current_progress));
			}

			setSeekTimeText(tv_play_length, (program_startTime + program_durTime));

			int ratio = 0;
			if (program_durTime != 0) {
				ratio = (current_progress * PROGRESS_INDICATOR_MAX)
						/ program_durTime;
			}

			if (ratio <= seekToPlace * 100 && seekToPlace != 0) {

				ratio = (int) (seekToPlace * 100);
				seekToPlace = 0;
			}
			if (seekbarTouching == 0) {
				sb_progress_indicator.setProgress(ratio);
			}

		} else {

			int total_length = pm.getLastPlayDuration();
			int current_progress = pm.getLastPlayPosition();

			/*** 进度条时间开始 ***/
			setSeekTimeText(current_time, current_progress);

			setSeekTimeText(tv_play_length, total_length);

			int ratio = 0;
			if (total_length != 0) {
				ratio = (current_progress * PROGRESS_INDICATOR_MAX)
						/ total_length;
			}

			if (ratio <= seekToPlace * 100 && seekToPlace != 0) {

				ratio = (int) (seekToPlace * 100);
			}
			if (seekbarTouching == 0) {
				sb_progress_indicator.setProgress(ratio);
			}
		}

	}

	// Share title, subtitle, description and page URL chosen per type in init and
	// initBackPlayData; simplePlayUrl is the stream URL that decides between audio and web-page
	// shares.
	private String simplePlayShareTitle = "", simplePlayShareSubTitle = "",
			simplePlayShareDescription = "", simplePlayShareUrl = "";
	private String simplePlayUrl = "";
	private int showVolume = 0;

	Runnable run = new Runnable() {
		@Override
		public void run() {
			CommUtils.setThreadPriorityNormal();
		}
	};

	// Splits seconds into hours, minutes and seconds: 3725 gives 1, 2 and 5, each passed through
	// CommUtils.getDoubleTime. It does nothing while a drag is in progress, so the drag preview is
	// not overwritten.
	private void setSeekTimeText(TextView tv, int time) {

		if (seekbarTouching != 1) {

			int hour = time / 3600;// 计算整数小时数

			int minute = (time - hour * 3600) / 60; // 计算整数分
			int second = time - hour * 3600 - minute * 60; // 获取秒 总的秒－小时数化成的秒－分钟数化成的秒
			tv.setText(CommUtils.getDoubleTime(String.valueOf(hour)) + ":"
					+ CommUtils.getDoubleTime(String.valueOf(minute)) + ":"
					+ CommUtils.getDoubleTime(String.valueOf(second)));
		}

	}

	// Same split as setSeekTimeText but without the drag check, because the drag listener itself
	// uses it to preview the target time.
	private void setSeekTimeText1(TextView tv, int time) {

		int hour = time / 3600;// 计算整数小时数

		int minute = (time - hour * 3600) / 60; // 计算整数分
		int second = time - hour * 3600 - minute * 60; // 获取秒 总的秒－小时数化成的秒－分钟数化成的秒
		tv.setText(CommUtils.getDoubleTime(String.valueOf(hour)) + ":"
				+ CommUtils.getDoubleTime(String.valueOf(minute)) + ":"
				+ CommUtils.getDoubleTime(String.valueOf(second)));
	}

	// All three are seconds counted from midnight, such as 9:05 = 32700; the duration is end minus
	// start.
	private int program_startTime = 0;
	private int program_endTime = 0;
	private int program_durTime = 0;// 当前节目的时长

	// Delay in milliseconds before the refresh messages from preparePlayData and onResume are
	// handled.
	private int delayrefresh = 150;

	/***
	 * wifi 网络提示对话框中CheckBox状态
	 */
	boolean select = false;

	/***
	 * 进入界面 wifi的网络状态提示
	 */
	private void wifiCheck() {
		// On Wi-Fi it returns silently. With no network or a mobile network it shows a prompt only
		// while the provider-warning setting is on. Continue stores the inverse of the check box,
		// so leaving it checked turns later prompts off; the negative button exits the app.
		boolean pr = SettingManager.getInstance().isServiceProvider();

		String temp;
		if (!CommUtils.isConnect(this)) { // 没有网络连接
			temp = getString(R.string.Warn_isp);
		} else if (CommUtils.CheckNetworkType(this).equals("wifi")) { // 如果是wifi
			return;
		} else {// 提示是否继续

			temp = getString(R.string.Warn_Message);
		}

		if (pr) { // 弹出再次选择提示

			LayoutInflater factory = LayoutInflater.from(this);
			final View textEntryView = factory.inflate(R.layout.wifi_prompt,
					null);
			final CheckBox checkBox = (CheckBox) textEntryView
					.findViewById(R.id.checkBox1);
			checkBox.setChecked(pr);

			AlertDialog.Builder build = new AlertDialog.Builder(this);
			build.setView(textEntryView).setTitle(R.string.Warn_Title)
					.setMessage(temp)
					.setPositiveButton(R.string.Warn_Continue,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									select = checkBox.isChecked();
									SettingManager.getInstance()
											.setServiceProvider(!select);
								}
							})
					.setNegativeButton(R.string.Warn_No1,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									CommUtils.Exit(NewPlayActivity.this);
									ActivityUtils
											.finishActivity(NewPlayActivity.this);
								}
							}).show();
		}
	}

	/**
	 * 计算当前节目的开始时间
	 * 
	 * @return
	 */
	private int computeProgramStartTime() {

		// Parses "H:MM" into seconds and ignores any seconds part: "9:05" gives 9*3600 + 5*60 =
		// 32700. Fewer than two parts gives 0. The result is also stored in program_startTime;
		// with no program it returns 0 and leaves the field unchanged.
		int time = 0;
		if (programData != null) {

			LogUtils.d("当前节目的时间 programData.start_time "
					+ programData.start_time);

			String[] valueStrings = programData.start_time.split(":");

			int startHours = 0;
			int startMins = 0;
			if (valueStrings.length >= 2) {
				startHours = CommUtils.convert2int(valueStrings[0]);
				startMins = CommUtils.convert2int(valueStrings[1]);
			}
			time = startHours * 3600 + startMins * 60;
			program_startTime = time;
		}

		return time;
	}

	/**
	 * 计算当前节目的结束时间
	 * 
	 * @return
	 */
	private int computeProgramEndTime() {
		// Same parsing as the start time, stored in program_endTime. An end before the start, such
		// as a program ending after midnight, makes the duration computed from both negative.
		int time = 0;
		if (programData != null) {
			String[] valueStrings = programData.end_time.split(":");

			int endHours = 0;
			int endMins = 0;
			if (valueStrings.length >= 2) {

				endHours = CommUtils.convert2int(valueStrings[0]);
				endMins = CommUtils.convert2int(valueStrings[1]);

			}
			time = endHours * 3600 + endMins * 60;
			program_endTime = time;
		}
		return time;
	}

	// The timer thread only posts SHOWTIME; all view work happens in mHandler on the UI thread.
	// The null check keeps a tick from posting after onDestroy has released the handler. Any
	// earlier timer is cancelled first so only one ticks at a time. programData must be non-null;
	// initProgromData checks that before calling.
	private void startTimerForPlayback() {
		TimerTask task = new TimerTask() {
			public void run() {

				Message message = new Message();
				message.what = SHOWTIME;
				if (mHandler != null) {
					mHandler.sendMessage(message);
				}
			}
		};

		if (timer_playback != null) {

			timer_playback.cancel();
			timer_playback = null;

		}

		Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		int sec = c.get(Calendar.SECOND);
		int curSencond = hour * 3600 + minute * 60 + sec;

		/**** 得到开始时间 *****/
		String[] valueStrings = programData.start_time.split(":"); // 9:05

		if (valueStrings.length >= 2) {

			int startHours = CommUtils.convert2int(valueStrings[0]);
			int startMins = CommUtils.convert2int(valueStrings[1]);

			valueStrings = programData.end_time.split(":");
			int endHours = 0;
			int endMins = 0;
			if (valueStrings.length >= 2) {
				endHours = CommUtils.convert2int(valueStrings[0]);
				endMins = CommUtils.convert2int(valueStrings[1]);

			}
			program_durTime = (endHours * 3600 + endMins * 60) - startHours
					* 3600 - startMins * 60;

			// Elapsed seconds of the program. Example: "9:05" to "10:00" at 09:35:10 gives a
			// duration of 3300 and an elapsed time of 1810, so the bar shows 1810*100/3300 = 54. A
			// program that has not started yet gives a negative value, and then no fields are set
			// and no timer starts.
			current_PlaybackTime = curSencond - startHours * 3600 - startMins
					* 60;

			if (current_PlaybackTime >= 0) {
				program_startTime = startHours * 3600 + startMins * 60;
				program_endTime = endHours * 3600 + endMins * 60;

				int ratio = 0;
				if (program_durTime != 0) {
					ratio = (current_PlaybackTime * PROGRESS_INDICATOR_MAX)
							/ program_durTime;
				}

				if (ratio <= seekToPlace * 100 && seekToPlace != 0) {
					ratio = (int) (seekToPlace * 100);
				}

				if (seekbarTouching == 0) {
					sb_progress_indicator.setProgress(ratio);
				}

				setSeekTimeText(current_time,
						(current_PlaybackTime + program_startTime));

				timer_playback = new Timer();
				timer_playback.schedule(task, 1000, 1000); // 1s后启动任务，每1s执行一次

			}

		}

	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		// Rejects a stop time equal to the current hour and minute. Otherwise it hands the time to
		// PlayManager, clears the badge through initSleep and shows the chosen time in a long
		// toast.
		Date dt = new Date(System.currentTimeMillis());

		if (dt.getHours() == hourOfDay && dt.getMinutes() == minute) {
			CommUtils.showToast(view.getContext(), "请设定和当前时间不一样的时间");
		} else {

			PlayManager.getInstance().setTimerStop(hourOfDay, minute);
			initSleep();
			String message = getString(R.string.Warn_FixedTimeMessage1)
					+ CommUtils.getDoubleTime(hourOfDay + "") + ":"
					+ CommUtils.getDoubleTime(minute + "");
			LogUtils.ShowToast(this, message, Toast.LENGTH_LONG);
		}

	}

	// Fills the shared fragments list, which both branches set to fragment2, chooses the comment
	// and chat-room icons by type, and rebuilds one indicator dot per page in a hidden indicator
	// group. The adapter is created once and attached again on each call.
	private void initFragmentViewPager() {
		PlayManager pManager = PlayManager.getInstance();
		int play_type = pManager.getPlayType();
		fragments.clear();
		if (play_type == 1 || play_type == 5) {
			fragments.add(fragment2);
			iv_weibo_comment.setImageResource(this, R.drawable.home_title_more);
			iv_entry_chatroom.setImageResource(this,
					R.drawable.icon_play_enter_chatroom);
		} else {

			iv_entry_chatroom.setVisibility(View.GONE);

			if (play_type == 2) {
				iv_weibo_comment
						.setImageResource(this, R.drawable.home_title_more);
			}
			fragments.add(fragment2);
			fragment2.setmPager(mPager);
			fragment2.setAllLayout(allLayout);

			iv_weibo_comment.setImageResource(this, R.drawable.home_title_more);
		}

		int pageCount = fragments.size();
		// 初始化指示器
		indicatorGroup = (ViewGroup) findViewById(R.id.viewGroupIndicator);
		indicatorGroup.removeAllViews();
		imageViewIndicators = new ImageView[pageCount];
		for (int i = 0; i < pageCount; i++) {
			imageViewIndicator = new ImageView(this);
			imageViewIndicator.setPadding(
					CommUtils.px2dip(getApplicationContext(), 5.0f), 0,
					CommUtils.px2dip(getApplicationContext(), 5.0f), 0);
			imageViewIndicators[i] = imageViewIndicator;

			if (i == 1) {
				imageViewIndicators[i]
						.setImageResource(R.drawable.page_indicator_focused);
			} else {
				imageViewIndicators[i]
						.setImageResource(R.drawable.page_indicator);
			}

			indicatorGroup.addView(imageViewIndicators[i]);
		}
		indicatorGroup.setVisibility(View.GONE);

		if (adapter == null) {
			adapter = new MyPagerAdapter(getSupportFragmentManager(), fragments);
		}

		if (mPager != null && adapter != null) {
			mPager.setAdapter(adapter);

			mPager.setCurrentItem(1);
		}

	}

	// FragmentStatePagerAdapter that reads the list held by the activity, so the page count and
	// contents follow every change initFragmentViewPager makes.
	private class MyPagerAdapter extends FragmentStatePagerAdapter {

		private ArrayList<BaseFragment> fragments;

		public MyPagerAdapter(FragmentManager fm,
				ArrayList<BaseFragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int index) {
			return fragments.get(index);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

	}

	// Sina authorisation callbacks; all three are empty, so an authorisation result changes
	// nothing here.
	class AuthListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {

		}

		@Override
		public void onWeiboException(WeiboException arg0) {

		}

		@Override
		public void onCancel() {

		}
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		// Weibo share result codes 0, 1 and 2 each show their own toast and then finish this
		// activity; other codes are ignored.
		switch (baseResp.errCode) {
		case 0:
			CommUtils.showToast(NewPlayActivity.this, "发布成功");
			finish();
			break;
		case 1:
			CommUtils.showToast(NewPlayActivity.this, "发布取消");
			finish();
			break;
		case 2:
			CommUtils.showToast(NewPlayActivity.this, "发布失败");
			finish();
			break;
		default:
			break;
		}
	}

	// Blank text becomes the default invitation sentence. Text longer than 61 characters is cut to
	// its first 57 plus "...", so 80 characters become 60; text of 58 to 61 characters is kept as
	// it is.
	protected String getLenghtString(String subTitle) {
		if (TextUtils.isEmpty(subTitle.trim())) {
			subTitle = "我正在使用悦声FM收听哦，一起来听吧！";
		} else if (subTitle.length() > 61) {
			subTitle = subTitle.substring(0, 57) + "...";
		}
		return subTitle;
	}

	// A null type gives only the millisecond time; otherwise the type is used as a prefix.
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	// Set while the slide-out animation runs, so repeated hide requests in that window start no
	// second animation.
	private boolean hideShareWindowing = false;

	// Slides the content down by its own height over 300 ms and keeps it there with fillAfter. The
	// dismiss is sent to urlHandler after the same delay, which also clears the guard, so the
	// window closes only after the animation ends.
	private void hideShareWindow() {
		if (pop.isShowing() && !hideShareWindowing) {
			hideShareWindowing = true;
			View animView = pop.getContentView()
					.findViewById(R.id.contentLayout);
			int h = animView.getHeight();
			TranslateAnimation tla = new TranslateAnimation(0, 0, 0, h);
			tla.setDuration(POPWINDOW_DURATION_Share);
			tla.setInterpolator(new AccelerateDecelerateInterpolator());
			tla.setFillAfter(true);
			animView.startAnimation(tla);

			urlHandler.sendEmptyMessageDelayed(Share_Hide,
					POPWINDOW_DURATION_Share);
		}
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// The menu key on the radio page toggles the custom menu. Returning false stops the system
		// options menu from opening for any type.
		PlayManager pm = PlayManager.getInstance();
		if (pm.getPlayType() == 1) {
			showOrHideMenu(iv_weibo_comment);
		}

		return false;
	}

	// Set in onPause and cleared in onResume. While it is set, mHandler ignores every message.
	private boolean isPause = false;

	// Handles the logo URL check results (0 valid, 1 and 2 invalid), the share pop-up animation
	// steps and the chat-room login reply. Nothing is handled once the activity is finishing.
	private Handler urlHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			if (NewPlayActivity.this.isFinishing()) { // 如果Activity已经结束，则不进行处理
				return;
			}
			switch (msg.what) {
			case 0:
				isUrlValid = true;
				break;
			case 1:
				isUrlValid = false;
				break;
			case 2:
				isUrlValid = false;
				break;
			case Share_Show: {
				View animView = pop.getContentView()
						.findViewById(R.id.contentLayout);
				animView.setVisibility(View.VISIBLE);
				int h = animView.getHeight();
				TranslateAnimation tla = new TranslateAnimation(0, 0, h, 0);
				tla.setDuration(UPMENUWINDOW_DURATION_Share);
				tla.setInterpolator(new AccelerateDecelerateInterpolator());
				tla.setFillAfter(true);
				animView.startAnimation(tla);

				break;
			}
			case Share_Hide: {

				hideShareWindowing = false;
				if (pop != null && pop.isShowing()) {
					pop.dismiss();
				}

				break;
			}

			case 1340: { // 聊天室用户信息获取成功

				// Stores the returned chat credentials and runs the chat login. The room opens
				// only when the chat connection already reports connected; otherwise a toast says
				// the chat account is not logged in.
				hideWaitDialog();

				if (chatInfoPage != null && chatInfoPage.mData != null
						&& chatInfoPage.mData.size() > 0) {
					final UserInfoData info = chatInfoPage.mData.get(0);

					String uname = info.chatroom_username;
					String upwd = info.chatroom_password;

					CommUtils.writeHuanXinINFO(uname, upwd, "0", "0", "1");
					NewPlayActivity.this.runOnUiThread(new Runnable() {
						public void run() {
							UserManager.getInstance().setHXLogin(
									getApplicationContext());
						}
					});

					// 判断是否已经登陆环信成功
					if (EMChatManager.getInstance().isConnected()) {
						enterChatRoom();
					} else {

						CommUtils.showToast(getApplicationContext(), "没有登陆环信账号");
					}

				}
				break;
			}
			default:
				break;
			}
		}
	};

	@Override
	public void update(boolean isAvailable) {
		// Any SD-card change, available or not, stops a recording in progress so it does not keep
		// writing to the card.
		PlayManager pm = PlayManager.getInstance();
		if (pm.Recording()) {
			pm.StopToRecord();
		}
	}

	// Only liveFragment2 shows the playing animation; a null fragment is skipped.
	private void setAnimationPlayOrStop(boolean flag) {

		if (flag) {
			if (liveFragment2 != null) {
				liveFragment2.playAnimation();
			}
		} else if (liveFragment2 != null) {
			liveFragment2.stopAnimation();
		}

	}

	// Returns the first later index whose program has a non-empty playback_url, or −1. Example:
	// playIndex 2, index 3 without a URL and index 4 with one gives 4. Every list item must be a
	// ProgramData, because each is cast.
	public int getNextPlayBackProgram() {
		int playIndex = -1;
		BaseListData baseListData = PlayManager.getInstance().getPlayListData();
		int index = baseListData.playIndex;
		for (int i = index + 1; i < baseListData.mList.size(); i++) {
			GeneralBaseData data = baseListData.mList.get(i);
			ProgramData program = (ProgramData) data;
			if (!TextUtils.isEmpty(program.playback_url)) {
				playIndex = i;
				break;
			}
		}
		return playIndex;
	}

	// Takes a View visibility constant and applies it to the progress container.
	public void showSeekbarOrNot(int i) {
		rl_progress_indicator_wrapper.setVisibility(i);
	}

	// Mirrors getNextPlayBackProgram, searching backwards. As a side effect it copies the current
	// program's name into radioProgramName, which message 1201 then writes into programName.
	public int getPrePlayBackProgram() {
		int playIndex = -1;
		BaseListData baseListData = PlayManager.getInstance().getPlayListData();
		int index = baseListData.playIndex;
		// 同步当前回播节目名
		if (index < baseListData.mList.size()) {
			radioProgramName = ((ProgramData) baseListData.mList.get(index)).name;
		}
		for (int i = index - 1; i >= 0; i--) {
			GeneralBaseData data = baseListData.mList.get(i);
			ProgramData program = (ProgramData) data;
			if (!TextUtils.isEmpty(program.playback_url)) {
				playIndex = i;
				break;
			}
		}
		return playIndex;
	}

	// Changes both the image and clickability, so a disabled previous button ignores taps until it
	// is enabled again.
	public void setSecondBtn(boolean flag) {
		if (iv_second != null) {

			if (flag) {
				iv_second.setImageResource(R.drawable.action_btn_player_prior_normal);
			} else {
				iv_second.setImageResource(R.drawable.pre_playbtn_false);

			}

			iv_second.setClickable(flag);

		}

	}

	// Same pairing of image and clickability as setSecondBtn for the next button, without a null
	// check.
	public void setFourthBtn(boolean flag) {
		if (flag) {
			iv_four.setImageResource(R.drawable.action_btn_player_next_normal);
		} else {
			iv_four.setImageResource(R.drawable.next_playbtn_false);
		}

		iv_four.setClickable(flag);
	}

	// Public form of the back-key overlay close, for the fragments to call; it expects the "live"
	// or "album" fragment to have been added already.
	public void closeFragment() {

		play_main_frame.setVisibility(View.VISIBLE);

		PlayManager pm = PlayManager.getInstance();
		if (pm.getPlayType() == 1 || pm.getPlayType() == 5) {

			FragmentManager fragmentManager = getSupportFragmentManager();
			PlayLiveBackReplayFragment liveFragment = (PlayLiveBackReplayFragment) fragmentManager
					.findFragmentByTag("live");
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			fragmentTransaction.hide(liveFragment);
			fragmentTransaction.commit();
			getSupportFragmentManager().executePendingTransactions();

		} else {

			FragmentManager fragmentManager = getSupportFragmentManager();
			PlayListFragment listFragment = (PlayListFragment) fragmentManager
					.findFragmentByTag("album");
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			fragmentTransaction.hide(listFragment);
			fragmentTransaction.commit();
			getSupportFragmentManager().executePendingTransactions();

		}

	}

	// Clears the seek floor so later progress updates follow the player again.
	public void initSeek() {

		seekToPlace = 0;

	}

	// Forwards the title to fragment1 and liveFragment1; no window title is set here.
	@Override
	public void setTitle(String str) {
		if (fragment1 != null) {
			fragment1.setTitle(str);
		}
		if (liveFragment1 != null) {
			liveFragment1.setTitle(str);
		}
	}

	// Forwards the subtitle the same way as setTitle.
	public void setSubTitle(String str) {
		if (fragment1 != null) {
			fragment1.setSubTitle(str);
		}
		if (liveFragment1 != null) {
			liveFragment1.setSubTitle(str);
		}
	}

	private void enterChatRoom() {

		// Opens the chat room only for the radio types, only after the schedule has loaded, and
		// only when its chat state is "open"; otherwise nothing happens.
		PlayManager pm = PlayManager.getInstance();

		if (pm.getPlayType() == 5 || pm.getPlayType() == 1) {

			RadioProgramSchedulePage page = pm.getRadioDetails(0);

			if (page != null && page.mData != null && page.mData.size() > 0) {

				String chat_room_id = page.getRadioData().chat_room_id;
				String chat_room_state = page.getRadioData().chat_room_enable;

				if ("open".equals(chat_room_state)) {
					ActivityUtils.startEntryChatRoomActivity(this,
							page.getRadioData());
				}
			}

		}
	}

	private void doShareToQQ(final Bundle params) {
		// Same as doShareToQzone: the result callbacks take no action.
		tencent.shareToQQ(this, params, new IUiListener() {

			@Override
			public void onCancel() {

			}

			@Override
			public void onError(UiError e) {

			}

			@Override
			public void onComplete(Object response) {

			}
		});
	}

}
