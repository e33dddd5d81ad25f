package cn.soltetro.utils;

import InternetRadio.all.lib.AnyRadioApplication;

/** The last finished download not yet seen: the downloads marker shows until the downloads screen is opened */
public class DownLoadRecordManager {
	private static final String KEY = "download_finished_unseen";

	public void add(String path) {
		PrefUtils.setPrefString(AnyRadioApplication.mContext, KEY, path);
	}
	private static DownLoadRecordManager instance;

	public static DownLoadRecordManager getInstance() {
		if (instance == null)
			instance = new DownLoadRecordManager();
		return instance;
	}
	public boolean isShowWarn() {
		return !"".equals(PrefUtils.getPrefString(AnyRadioApplication.mContext, KEY, ""));
	}

	/** The downloads screen has been seen */
	public void clear() {
		PrefUtils.setPrefString(AnyRadioApplication.mContext, KEY, "");
	}
}
