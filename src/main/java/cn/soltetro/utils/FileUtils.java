package cn.soltetro.utils;

import InternetRadio.all.lib.AnyRadioApplication;

import java.io.File;

/** The app's folders, all under AnyRadioApplication.gFilePath */
public class FileUtils {
	public static void deleteFileOrPath(String path) {
		delete(new File(path));
	}

	private static void delete(File f) {
		File[] files = f.listFiles();
		for (int i = 0; files != null && i < files.length; i++)
			delete(files[i]);
		f.delete();
	}

	public static String getAppBasePath() {
		return AnyRadioApplication.gFilePath;
	}

	public static String getDownloadPath() {
		return AnyRadioApplication.gFileFolderDownload + File.separator;
	}

	/** Downloaded replays (FLV), one folder a radio */
	public static String getProgramDownloadPath() {
		return getAppBasePath() + "programdownload" + File.separator;
	}
}
