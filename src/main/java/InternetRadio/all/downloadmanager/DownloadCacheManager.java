package InternetRadio.all.downloadmanager;

import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.utils.ObjectUtils;

import java.io.File;

/** Each download's item, kept beside its file as the same name with ".dat" (x.mp3 and x.flv: x.dat) */
public class DownloadCacheManager {
	public static void saveGData(GeneralBaseData data, String path) {
		ObjectUtils.saveObjectData(data, getDataPath(path));
	}

	/** The item saved for the file path, or null */
	public static GeneralBaseData getGData(String path) {
		Object o = ObjectUtils.loadObjectData(getDataPath(path));
		return o instanceof GeneralBaseData ? (GeneralBaseData) o : null;
	}

	public static String getDataPath(String path) {
		int dot = path.lastIndexOf('.');
		return (dot > path.lastIndexOf(File.separatorChar) ? path.substring(0, dot) : path) + ".dat";
	}
}
