package cn.soltetro.utils;

import InternetRadio.all.bean.AnyRadio_M3u8List;
import java.util.Vector;

public class HttpProtocolThread {
	/** Whether the m3u8 list already holds this segment address */
	public static boolean sameDataM3u8(String address, Vector<AnyRadio_M3u8List> list) {
		for (AnyRadio_M3u8List item : list)
			if (item.M3u8FileID.equals(address))
				return true;
		return false;
	}
}
