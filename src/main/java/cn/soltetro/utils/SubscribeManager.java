package cn.soltetro.utils;

import InternetRadio.all.bean.CollectionBean;
import InternetRadio.all.downloadmanager.DownloadManager;
import InternetRadio.all.lib.AnyRadioApplication;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.soltetro.protocol.AlbumDetailsPage;
import cn.soltetro.protocol.ChaptersData;
import cn.soltetro.protocol.DownloadListPage;
import cn.soltetro.protocol.GeneralBaseData;

import java.util.ArrayList;

/**
 * The logged-in user's album subscriptions (from the server) and which of their chapters are new:
 * a chapter is new when it was added after the newest one the user had when last opening the album.
 */
public class SubscribeManager {
	public static final int MSG_WHAT_REFRESHED = 100;
	public static final int MSG_WHAT_HAVE_UPDATE = 5;

	private volatile ArrayList<AlbumDetailsPage.Item> mAlbums = new ArrayList<AlbumDetailsPage.Item>();

	/**
	 * For each favourite album marked in AutoLoadManager, its new chapters (the newest
	 * checkAlubmRefreshCount of them, fetched from the server) go to the download queue.
	 */
	public void autoDownload(final Context context) {
		if (!SettingManager.getInstance().isAutoLoad())
			return;
		Cursor c = CollectionManager.getInstance().query(DatabaseHelper.getInstance(context));
		while (c.moveToNext()) {
			String id = c.getString(c.getColumnIndex("rid"));
			final int count = CollectionBean.TYPE_ALBUM.equals(c.getString(c.getColumnIndex("rtp"))) && AutoLoadManager.getInstance().isAutoDownload(id)
					? checkAlubmRefreshCount(id) : 0;
			if (count <= 0)
				continue;
			DownloadListPage page = new DownloadListPage(false, id, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if (msg.what != DownloadListPage.MSG_WHAT_OK)
						return;
					ArrayList<GeneralBaseData> chapters = ((DownloadListPage) msg.obj).mData;
					ArrayList<GeneralBaseData> list = new ArrayList<GeneralBaseData>();
					for (int i = Math.max(0, chapters.size() - count); i < chapters.size(); i++) {
						ChaptersData chapter = (ChaptersData) chapters.get(i);
						ToDownloadData d = new ToDownloadData();
						d.id = chapter.id;
						d.name = chapter.name;
						d.url = chapter.download_url;
						d.size = chapter.size;
						d.albumId = chapter.album.id;
						d.albumName = chapter.album.name;
						d.albumLogo = chapter.album.logo;
						d.albumUrl = chapter.album.url;
						list.add(d);
					}
					DownloadManager.getInstance().addNoToast(list, context);
				}
			}, null);
			page.setShowWaitDialogState(false);
			page.refresh(null);
		}
		c.close();
	}

	/** Sends MSG_WHAT_HAVE_UPDATE when a favourite album has new chapters */
	public void checkAlubmHaveRefresh(Handler handler, Context context) {
		Cursor c = CollectionManager.getInstance().query(DatabaseHelper.getInstance(context));
		try {
			while (c.moveToNext()) {
				if (CollectionBean.TYPE_ALBUM.equals(c.getString(c.getColumnIndex("rtp")))
						&& checkAlubmRefreshCount(c.getString(c.getColumnIndex("rid"))) > 0) {
					handler.sendEmptyMessage(MSG_WHAT_HAVE_UPDATE);
					return;
				}
			}
		} finally {
			c.close();
		}
	}

	/** How many chapters of the subscribed album are new (0 when it is not subscribed) */
	public int checkAlubmRefreshCount(String id) {
		AlbumDetailsPage.Item album = find(id);
		if (album == null)
			return 0;
		String seen = PrefUtils.getPrefString(AnyRadioApplication.mContext, seenKey(id), "");
		int count = 0;
		for (GeneralBaseData c : album.mData.mList)
			if (((ChaptersData) c).add_time.compareTo(seen) > 0)
				count++;
		return count;
	}

	private static SubscribeManager instance;

	public static SubscribeManager getInstance() {
		if (instance == null)
			instance = new SubscribeManager();
		return instance;
	}

	/**
	 * Loads the subscriptions, adds those not yet in the favourites, then sends
	 * MSG_WHAT_REFRESHED to handler.
	 */
	public void refresh(final Handler handler) {
		Handler reply = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what != AlbumDetailsPage.MSG_WHAT_OK)
					return;
				mAlbums = ((AlbumDetailsPage) msg.obj).mData;
				DatabaseHelper db = DatabaseHelper.getInstance(AnyRadioApplication.mContext);
				CollectionManager cm = CollectionManager.getInstance();
				for (AlbumDetailsPage.Item item : mAlbums)
					if (cm.isHaveCollection(db, item.mData.album.id) == CollectionManager.CollType.COLL_NONE)
						cm.add(db, CollectionBean.convertAlbum2CollectionBean(item.mData), "add");
				handler.sendEmptyMessage(MSG_WHAT_REFRESHED);
			}
		};
		AlbumDetailsPage page = new AlbumDetailsPage(AlbumDetailsPage.ACTION_SUBSCRIBE, reply, null);
		page.setShowWaitDialogState(false);
		page.refresh(null);
	}

	/** Marks the album's chapters as seen */
	public void removeAlubmRefresh(String id) {
		AlbumDetailsPage.Item album = find(id);
		if (album == null)
			return;
		String newest = "";
		for (GeneralBaseData c : album.mData.mList)
			if (((ChaptersData) c).add_time.compareTo(newest) > 0)
				newest = ((ChaptersData) c).add_time;
		PrefUtils.setPrefString(AnyRadioApplication.mContext, seenKey(id), newest);
	}

	/** The album leaves the subscriptions, on the server too when logged in */
	public void delete(String id) {
		ArrayList<AlbumDetailsPage.Item> list = new ArrayList<AlbumDetailsPage.Item>(mAlbums);
		list.remove(find(id));
		mAlbums = list;
		if (UserManager.getInstance().isLogin()) {
			AlbumDetailsPage page = new AlbumDetailsPage(AlbumDetailsPage.ACTION_CANCEL, null, null);
			page.setShowWaitDialogState(false);
			page.refresh(id);
		}
	}

	private AlbumDetailsPage.Item find(String id) {
		for (AlbumDetailsPage.Item item : mAlbums)
			if (item.mData.album.id.equals(id))
				return item;
		return null;
	}

	/** Kept per user: the common parameter names the user */
	private static String seenKey(String id) {
		return "album_seen_" + CommUtils.GetCommonParameter() + "_" + id;
	}
}
