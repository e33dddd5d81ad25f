package cn.soltetro.utils;

import InternetRadio.all.lib.AnyRadioApplication;

/** The albums whose new chapters download by themselves, kept per user as ",id,id," */
public class AutoLoadManager {
	public void addAlbum(String id) {
		if (!isAutoDownload(id))
			PrefUtils.setPrefString(AnyRadioApplication.mContext, key(), ids() + id + ",");
	}

	public void deleteAlbum(String id) {
		PrefUtils.setPrefString(AnyRadioApplication.mContext, key(), ids().replace("," + id + ",", ","));
	}

	private static AutoLoadManager instance;

	public static AutoLoadManager getInstance() {
		if (instance == null)
			instance = new AutoLoadManager();
		return instance;
	}

	public boolean isAutoDownload(String id) {
		return ids().contains("," + id + ",");
	}

	private String ids() {
		return PrefUtils.getPrefString(AnyRadioApplication.mContext, key(), ",");
	}

	/** The common parameter names the user */
	private String key() {
		return "auto_load_" + CommUtils.GetCommonParameter();
	}
}
