package cn.soltetro.utils;

import InternetRadio.all.bean.AnyRadio_M3u8List;
import java.util.Vector;

public class HttpProtocolThread {
	public static boolean sameDataM3u8(String p0, Vector<AnyRadio_M3u8List> p1) {
		// TODO #7
		return false;
	}
}
