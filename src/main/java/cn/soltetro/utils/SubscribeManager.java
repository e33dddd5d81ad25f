package cn.soltetro.utils;

import android.content.Context;
import android.os.Handler;

public class SubscribeManager {
	/**
	 * For each favourite album marked in AutoLoadManager, its new chapters (the newest
	 * checkAlubmRefreshCount of them, fetched from the server) go to the download queue.
	 */
	public void autoDownload(final Context p0) {
		if (!SettingManager.getInstance().isAutoLoad())
			return;
		android.database.Cursor c = CollectionManager.getInstance().query(DatabaseHelper.getInstance(p0));
		while (c.moveToNext()) {
			String id = c.getString(c.getColumnIndex("rid"));
			final int count = "album".equals(c.getString(c.getColumnIndex("rtp"))) && AutoLoadManager.getInstance().isAutoDownload(id)
					? checkAlubmRefreshCount(id) : 0;
			if (count <= 0)
				continue;
			cn.soltetro.protocol.DownloadListPage page = new cn.soltetro.protocol.DownloadListPage(false, id, new Handler() {
				@Override
				public void handleMessage(android.os.Message msg) {
					if (msg.what != cn.soltetro.protocol.DownloadListPage.MSG_WHAT_OK)
						return;
					java.util.ArrayList<cn.soltetro.protocol.GeneralBaseData> chapters = ((cn.soltetro.protocol.DownloadListPage) msg.obj).mData;
					java.util.ArrayList<cn.soltetro.protocol.GeneralBaseData> list = new java.util.ArrayList<cn.soltetro.protocol.GeneralBaseData>();
					for (int i = Math.max(0, chapters.size() - count); i < chapters.size(); i++) {
						cn.soltetro.protocol.ChaptersData chapter = (cn.soltetro.protocol.ChaptersData) chapters.get(i);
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
					InternetRadio.all.downloadmanager.DownloadManager.getInstance().addNoToast(list, p0);
				}
			}, null);
			page.setShowWaitDialogState(false);
			page.refresh(null);
		}
		c.close();
	}
	public void checkAlubmHaveRefresh(Handler p0, Context p1) {
		// TODO #5
	}
	public int checkAlubmRefreshCount(String p0) {
		// TODO #5
		return 0;
	}
	private static SubscribeManager instance;

	public static SubscribeManager getInstance() {
		if (instance == null)
			instance = new SubscribeManager();
		return instance;
	}
	public void refresh(Handler p0) {
		// TODO #5
	}
	public void removeAlubmRefresh(String p0) {
		// TODO #5
	}
}
