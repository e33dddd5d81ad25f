package cn.soltetro.utils;

import InternetRadio.all.bean.RecordItemBean;
import InternetRadio.all.lib.AnyRadioApplication;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.soltetro.protocol.AlbumChaptersListData;
import cn.soltetro.protocol.AodListData;
import cn.soltetro.protocol.BaseListData;
import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.ProgramData;
import cn.soltetro.protocol.RadioDetailsPageData;
import cn.soltetro.protocol.RadioListData;
import cn.soltetro.protocol.RadioProgramSchedulePage;
import cn.soltetro.protocol.RecordListData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

/**
 * Plays the current list on android.media.MediaPlayer. The list's class gives the play type: 1
 * radio, 2 album, 3 on-demand, 4 recording, 5 replay. The added handlers get: what 1000 with arg1 1
 * and the state in arg2, arg1 0 each second of playing, arg1 3 after a seek, arg1 5 with 19/20 for
 * a recording saved/failed; 1001 when the length is known; 1105, 1200 and 1201 when the item, its
 * schedule or its neighbours change; 104/105 with the sleep timer's time/items left.
 */
public class PlayManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener {
	public static final int STATE_IDLE = 0;
	public static final int STATE_PREPARING = 1;
	public static final int STATE_PLAYING = 4;
	public static final int STATE_PAUSE = 5;
	public static final int STATE_STOP = 8;
	public static final int STATE_ERROR = -3;
	/** Sent (not kept) when a new item starts: the progress goes back to 0 */
	public static final int STATE_NEW_ITEM = -9;
	/** Sent (not kept) while a seek runs / when it is done */
	public static final int STATE_SEEKING = 17;
	public static final int STATE_SEEKED = 18;

	/** Play modes on completion */
	public static final int MODE_ORDER = 0, MODE_LOOP_ALL = 1, MODE_LOOP_ONE = 2, MODE_RANDOM = 3;

	private static PlayManager instance;

	public static PlayManager getInstance() {
		if (instance == null) {
			instance = new PlayManager();
			AnyRadioApplication.gPlayManager = instance;
		}
		return instance;
	}

	private MediaPlayer mPlayer;
	private boolean mPrepared;
	private boolean mStartWhenPrepared;
	private double mSeekWhenPrepared;
	private BaseListData mList;
	private int mType;
	private int mState = STATE_IDLE;
	private int mPlayMode = MODE_ORDER;
	/** Seconds */
	private int mPosition, mDuration;
	/** The screen has not yet taken the last play info change (what 1200) */
	private boolean mGoodState;
	private int mStopSeconds, mStopJi;
	private volatile File mRecordFile;
	private ArrayList<BaseListData> mHistory;
	private final Random mRandom = new Random();
	private final ArrayList<Handler> mHandlers = new ArrayList<Handler>();
	private final ArrayList<IPlayInfoChangeCallback> mCallbacks = new ArrayList<IPlayInfoChangeCallback>();

	private final Handler mMain = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == RadioProgramSchedulePage.MSG_WHAT_OK && msg.obj == mSchedule)
				send(1200, 0, 0, null);
		}
	};
	private RadioProgramSchedulePage mSchedule = new RadioProgramSchedulePage(mMain);

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			boolean again = false;
			if (mState == STATE_PLAYING && mPlayer != null) {
				mPosition = mPlayer.getCurrentPosition() / 1000;
				send(1000, 0, 0, null);
				again = true;
			}
			if (mStopSeconds > 0) {
				mStopSeconds--;
				send(104, 0, 0, mStopSeconds > 0 ? timeText(mStopSeconds) : "");
				if (mStopSeconds == 0) {
					setStopPrefs("", "");
					stop();
				} else {
					again = true;
				}
			}
			if (again)
				mMain.postDelayed(this, 1000);
		}
	};

	public void addHandler(Handler handler, boolean refresh) {
		if (!mHandlers.contains(handler))
			mHandlers.add(handler);
		if (refresh)
			handler.sendEmptyMessage(1201);
	}

	public void removeHandler(Handler handler) {
		mHandlers.remove(handler);
	}

	public void addPlayInfoChangeCallback(IPlayInfoChangeCallback callback) {
		if (!mCallbacks.contains(callback))
			mCallbacks.add(callback);
	}

	public void removePlayInfoChangeCallback(IPlayInfoChangeCallback callback) {
		mCallbacks.remove(callback);
	}

	private void send(int what, int arg1, int arg2, Object obj) {
		for (Handler h : new ArrayList<Handler>(mHandlers))
			h.sendMessage(h.obtainMessage(what, arg1, arg2, obj));
	}

	private void setState(int state) {
		mState = state;
		send(1000, 1, state, null);
	}

	public void play(BaseListData list, int index, Context context) {
		play(list, index, context, 0);
	}

	/** Plays item index of list (null: the current list; index -1: its current item) from the fraction seek */
	public void play(BaseListData list, int index, Context context, double seek) {
		if (list == null)
			list = mList;
		if (list == null)
			return;
		if (index < 0)
			index = list.playIndex;
		if (index < 0 || index >= list.mList.size())
			return;
		StopToRecord();
		boolean newList = list != mList;
		mList = list;
		list.playIndex = index;
		mType = typeOf(list);
		GeneralBaseData d = list.mList.get(index);
		if (mType == 1) {
			if (mSchedule.getRadioData() == null || !mSchedule.getRadioData().id.equals(d.id)) {
				mSchedule = new RadioProgramSchedulePage(mMain);
				if (CommUtils.isFromSrvRadio(d.id))
					mSchedule.refresh(d.id);
			}
		} else if (mType != 5 || !mSchedule.mData.contains(list)) {
			mSchedule = new RadioProgramSchedulePage(mMain);
			if (mType == 5)
				mSchedule.mData.add((RadioDetailsPageData) list);
		}
		addHistory();
		send(1000, 1, STATE_NEW_ITEM, null);
		startPlayer(urlOf(d), seek);
		mGoodState = true;
		send(1200, 0, 0, null);
		send(1201, 0, 0, null);
		send(1105, 0, 0, null);
		for (IPlayInfoChangeCallback c : new ArrayList<IPlayInfoChangeCallback>(mCallbacks)) {
			if (newList)
				c.playInfoChanged();
			c.playIndexChanged();
		}
	}

	/** The play type of a list by its class */
	public static int typeOf(BaseListData list) {
		return list instanceof RadioListData ? 1 : list instanceof AlbumChaptersListData ? 2 : list instanceof AodListData ? 3
				: list instanceof RecordListData ? 4 : list instanceof RadioDetailsPageData ? 5 : 0;
	}

	private static String urlOf(GeneralBaseData d) {
		if (d instanceof RecordItemBean)
			return ((RecordItemBean) d).playbackPath;
		if (d instanceof ProgramData)
			return ((ProgramData) d).playback_url;
		return d.url;
	}

	private void startPlayer(String url, double seek) {
		releasePlayer();
		mPosition = mDuration = 0;
		mStartWhenPrepared = true;
		mSeekWhenPrepared = seek;
		mPlayer = new MediaPlayer();
		mPlayer.setOnPreparedListener(this);
		mPlayer.setOnCompletionListener(this);
		mPlayer.setOnErrorListener(this);
		mPlayer.setOnSeekCompleteListener(this);
		try {
			mPlayer.setDataSource(url);
			mPlayer.prepareAsync();
			setState(STATE_PREPARING);
		} catch (Exception e) {
			LogUtils.PST(e);
			onError(mPlayer, 0, 0);
		}
	}

	private void releasePlayer() {
		if (mPlayer != null)
			mPlayer.release();
		mPlayer = null;
		mPrepared = false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mPrepared = true;
		mDuration = Math.max(mp.getDuration(), 0) / 1000;
		if (mSeekWhenPrepared > 0)
			mp.seekTo((int) (mSeekWhenPrepared * mp.getDuration()));
		mSeekWhenPrepared = 0;
		send(1001, 0, 0, null);
		if (mStartWhenPrepared) {
			mp.start();
			setState(STATE_PLAYING);
			startTick();
		} else {
			setState(STATE_PAUSE);
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		mPosition = mDuration;
		send(1000, 0, 0, null);
		if (mStopJi > 0) {
			mStopJi--;
			setStopPrefs("", mStopJi > 0 ? "" + mStopJi : "");
			send(105, 0, 0, mStopJi > 0 ? "" + mStopJi : "");
			if (mStopJi == 0) {
				stop();
				return;
			}
		}
		int next = nextIndex();
		if (next < 0)
			setState(STATE_STOP);
		else
			play(null, next, null);
	}

	/** The item after a completion by the play mode (radio and replay: in order), or -1 */
	private int nextIndex() {
		int size = mList.mList.size(), i = mList.playIndex;
		int mode = mType == 1 || mType == 5 ? MODE_ORDER : mPlayMode;
		if (mode == MODE_LOOP_ONE)
			return i;
		if (mode == MODE_RANDOM)
			return size > 1 ? (i + 1 + mRandom.nextInt(size - 1)) % size : i;
		if (mode == MODE_LOOP_ALL)
			return (i + 1) % size;
		return i + 1 < size && urlOf(mList.mList.get(i + 1)).length() > 0 ? i + 1 : -1;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		LogUtils.DebugLogPlay("play error " + what + " " + extra);
		releasePlayer();
		setState(STATE_ERROR);
		return true;
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		mPosition = mp.getCurrentPosition() / 1000;
		send(1000, 3, 0, null);
		send(1000, 1, STATE_SEEKED, null);
	}

	private void startTick() {
		mMain.removeCallbacks(mTick);
		mMain.postDelayed(mTick, 1000);
	}

	public void pause() {
		if (isStop())
			return;
		if (mState == STATE_PLAYING)
			mPlayer.pause();
		mStartWhenPrepared = false;
		setState(STATE_PAUSE);
	}

	public void resume() {
		if (mPlayer == null) {
			play(null, -1, null);
		} else if (mPrepared) {
			mPlayer.start();
			setState(STATE_PLAYING);
			startTick();
		} else {
			mStartWhenPrepared = true;
			setState(STATE_PREPARING);
		}
	}

	public void stop() {
		StopToRecord();
		releasePlayer();
		setState(STATE_STOP);
	}

	/** Goes to the fraction of the item; a completed item plays again from there */
	public void seek(double fraction) {
		if (mPlayer == null || !mPrepared) {
			play(null, -1, null, fraction);
			return;
		}
		send(1000, 1, STATE_SEEKING, null);
		mPlayer.seekTo((int) (fraction * mPlayer.getDuration()));
		if (mState != STATE_PAUSE && mState != STATE_PLAYING) {
			mPlayer.start();
			setState(STATE_PLAYING);
			startTick();
		}
	}

	/** Sends the state, the neighbours and a missed play info change to the screens again */
	public void refreshPlayState() {
		send(1000, 1, mState, null);
		send(1201, 0, 0, null);
		if (mGoodState)
			send(1200, 0, 0, null);
	}

	/** The screen took the play info change (false) */
	public void setGoodState(boolean state) {
		mGoodState = state;
	}

	public boolean isPause() {
		return mState == STATE_PAUSE;
	}

	public boolean isStop() {
		return mState == STATE_IDLE || mState == STATE_STOP || mState == STATE_ERROR;
	}

	public int getLastState() {
		return mState;
	}

	/** Seconds */
	public int getLastPlayPosition() {
		return mPosition;
	}

	/** Seconds */
	public int getLastPlayDuration() {
		return mDuration;
	}

	public int getPlayType() {
		return mType;
	}

	public BaseListData getPlayListData() {
		return mList;
	}

	public GeneralBaseData getCurPlayData() {
		return mList == null ? null : mList.getCurPlayData();
	}

	public GeneralBaseData getNextPlayData() {
		return mList == null || mList.playIndex + 1 >= mList.mList.size() ? null : mList.mList.get(mList.playIndex + 1);
	}

	public GeneralBaseData getPrePlayData() {
		return mList == null || mList.playIndex < 1 ? null : mList.mList.get(mList.playIndex - 1);
	}

	public boolean isFromSrvRadio() {
		GeneralBaseData d = getCurPlayData();
		return mType == 1 && d != null && CommUtils.isFromSrvRadio(d.id);
	}

	public int getPlayMode() {
		return mPlayMode;
	}

	/** Order, loop all, loop one, random, then order again */
	public void changePlayMode() {
		mPlayMode = (mPlayMode + 1) % 4;
	}

	/** The schedule of the radio playing (type 1) or replayed (type 5); empty for the other types */
	public RadioProgramSchedulePage getRadioDetails(int day) {
		return mSchedule;
	}

	// ---- sleep timer ----

	/** Stops playing at the clock time hour:minute; an hour below 0 clears the timer */
	public void setTimerStop(int hour, int minute) {
		mStopJi = 0;
		mStopSeconds = 0;
		if (hour < 0) {
			setStopPrefs("", "");
			send(104, 0, 0, "");
			return;
		}
		Calendar c = Calendar.getInstance();
		int now = c.get(Calendar.HOUR_OF_DAY) * 3600 + c.get(Calendar.MINUTE) * 60 + c.get(Calendar.SECOND);
		int seconds = (hour * 3600 + minute * 60 - now + 86400) % 86400;
		setTimerStopAfter(seconds == 0 ? 86400 : seconds);
	}

	/** Stops playing when the seconds from now have passed */
	public void setTimerStopAfter(int seconds) {
		mStopJi = 0;
		mStopSeconds = seconds;
		setStopPrefs("" + seconds, "");
		startTick();
	}

	/** Stops playing when count more items have ended; 0 clears it */
	public void setStopJi(int count) {
		mStopSeconds = 0;
		mStopJi = count;
		setStopPrefs("", count > 0 ? "" + count : "");
		send(105, 0, 0, count > 0 ? "" + count : "");
	}

	/** Items left before the sleep timer stops playing */
	public int getStopJi() {
		return mStopJi;
	}

	private void setStopPrefs(String seconds, String jis) {
		PrefUtils.setPrefString(AnyRadioApplication.mContext, "stopSeconds", seconds);
		PrefUtils.setPrefString(AnyRadioApplication.mContext, "stopJis", jis);
	}

	private static String timeText(int s) {
		return s >= 3600 ? String.format("%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60) : String.format("%02d:%02d", s / 60, s % 60);
	}

	// ---- recording ----

	public boolean Recording() {
		return mRecordFile != null;
	}

	/** The folder of the recordings */
	public static String getRecordPath() {
		return FileUtils.getAppBasePath() + "record" + File.separator;
	}

	/** Copies the playing radio's stream into a file of the recordings until StopToRecord */
	public void StartToRecord() {
		if (mRecordFile != null || mType != 1 || isStop() || isPause())
			return;
		final GeneralBaseData radio = getCurPlayData();
		final File f = new File(getRecordPath(), radio.name + "_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".aac");
		mRecordFile = f;
		new Thread() {
			@Override
			public void run() {
				long n = 0;
				try {
					f.getParentFile().mkdirs();
					InputStream in = new URL(radio.url).openStream();
					OutputStream out = new FileOutputStream(f);
					byte[] buf = new byte[4096];
					for (int k; f == mRecordFile && (k = in.read(buf)) > 0; n += k)
						out.write(buf, 0, k);
					out.close();
					in.close();
				} catch (Exception e) {
					LogUtils.PST(e);
				}
				final boolean ok = n > 0;
				if (!ok)
					f.delete();
				mMain.post(new Runnable() {
					@Override
					public void run() {
						if (mRecordFile == f)
							mRecordFile = null;
						send(1000, 5, ok ? 19 : 20, null);
					}
				});
			}
		}.start();
	}

	public void StopToRecord() {
		mRecordFile = null;
	}

	// ---- history ----

	private static String historyPath() {
		return FileUtils.getAppBasePath() + "history.dat";
	}

	/** What was played, newest first: each a copy of its list at the item played */
	@SuppressWarnings("unchecked")
	public ArrayList<BaseListData> getHistory() {
		if (mHistory == null) {
			Object o = ObjectUtils.loadObjectData(historyPath());
			mHistory = o instanceof ArrayList ? (ArrayList<BaseListData>) o : new ArrayList<BaseListData>();
		}
		return mHistory;
	}

	private void addHistory() {
		ArrayList<BaseListData> h = getHistory();
		GeneralBaseData d = mList.getCurPlayData();
		for (int i = h.size() - 1; i >= 0; i--)
			if (d.equals(h.get(i).getCurPlayData()))
				h.remove(i);
		h.add(0, mList);
		while (h.size() > 50)
			h.remove(h.size() - 1);
		ObjectUtils.saveObjectData(h, historyPath());
		// read back from the file next time, so the entries are copies that keep their item
		mHistory = null;
	}

	public interface IPlayInfoChangeCallback {
		void playIndexChanged();

		void playInfoChanged();
	}
}
