package cn.soltetro.utils;

public class AutoLoadManager {
	public void addAlbum(String p0) {
		// TODO #5
	}
	public void deleteAlbum(String p0) {
		// TODO #5
	}
	private static AutoLoadManager instance;

	public static AutoLoadManager getInstance() {
		if (instance == null)
			instance = new AutoLoadManager();
		return instance;
	}
	public boolean isAutoDownload(String p0) {
		// TODO #5
		return false;
	}
}
