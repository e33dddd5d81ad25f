package InternetRadio.all.downloadmanager;

import cn.soltetro.protocol.GeneralBaseData;

public class DownloadCacheManager {
	public static void saveGData(GeneralBaseData p0, String p1) {
		// TODO #7
	}
}
