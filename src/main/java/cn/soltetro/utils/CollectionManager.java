package cn.soltetro.utils;

import InternetRadio.all.bean.CollectionBean;
import InternetRadio.all.bean.UpAddCustomRadioBean;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.soltetro.protocol.AddCustomRadioPage;
import cn.soltetro.protocol.UpAddCustomRadioPageData;

/** The favourites: rows of rid (id), rne (name), rul (url), rtp ("radio" or "album"), logo */
public class CollectionManager {
	private static CollectionManager instance;

	public enum CollType {
		COLL_HAVE, COLL_NONE
	}

	public static CollectionManager getInstance() {
		if (instance == null)
			instance = new CollectionManager();
		return instance;
	}

	/**
	 * action "add" or "delete": the new row's id or the rows deleted; -1 on failure. A logged-in
	 * user's delete also leaves the server, so that syncAction does not bring it back.
	 */
	public int add(DatabaseHelper db, CollectionBean cb, String action) {
		try {
			if ("delete".equals(action)) {
				if (UserManager.getInstance().isLogin()) {
					UpAddCustomRadioPageData d = new UpAddCustomRadioPageData();
					d.cri = "[]";
					d.crd = cb.rid;
					new AddCustomRadioPage(d, null, null).refresh(d);
				}
				return db.getWritableDatabase().delete(DatabaseHelper.TABLE_COLLECTION, "rid=?", new String[] { cb.rid });
			}
			ContentValues v = new ContentValues();
			v.put("rid", cb.rid);
			v.put("rne", cb.ChannelName);
			v.put("rul", cb.url);
			v.put("rtp", cb.type);
			v.put("logo", cb.logo);
			return (int) db.getWritableDatabase().insert(DatabaseHelper.TABLE_COLLECTION, null, v);
		} catch (Exception e) {
			LogUtils.PST(e);
			return -1;
		}
	}

	public CollType isHaveCollection(DatabaseHelper db, String id) {
		Cursor c = db.getReadableDatabase().query(DatabaseHelper.TABLE_COLLECTION, null, "rid=?", new String[] { id }, null, null, null);
		try {
			return c.getCount() > 0 ? CollType.COLL_HAVE : CollType.COLL_NONE;
		} finally {
			c.close();
		}
	}

	/** All favourites, oldest first */
	public Cursor query(DatabaseHelper db) {
		return db.getReadableDatabase().query(DatabaseHelper.TABLE_COLLECTION, null, null, null, null, null, "_id");
	}

	/** Custom radios that the server keeps for the logged-in user come back into the favourites when missing */
	public void syncAction(final DatabaseHelper db) {
		if (!UserManager.getInstance().isLogin())
			return;
		UpAddCustomRadioPageData d = new UpAddCustomRadioPageData();
		d.cri = "[]";
		new AddCustomRadioPage(d, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what != AddCustomRadioPage.MSG_WHAT_OK)
					return;
				for (UpAddCustomRadioBean b : ((AddCustomRadioPage) msg.obj).mData) {
					if (isHaveCollection(db, b.id) == CollType.COLL_NONE) {
						CollectionBean cb = new CollectionBean();
						cb.ChannelID = cb.rid = b.id;
						cb.ChannelName = b.name;
						cb.url = b.url;
						cb.type = CollectionBean.TYPE_RADIO;
						add(db, cb, "add");
					}
				}
			}
		}, null).refresh(d);
	}
}
