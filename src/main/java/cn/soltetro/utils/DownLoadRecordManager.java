package cn.soltetro.utils;

public class DownLoadRecordManager {
	public void add(String p0) {
		// TODO #7
	}
	private static DownLoadRecordManager instance;

	public static DownLoadRecordManager getInstance() {
		if (instance == null)
			instance = new DownLoadRecordManager();
		return instance;
	}
	public boolean isShowWarn() {
		// TODO #7
		return false;
	}
}
