package InternetRadio.all.bean;

import cn.soltetro.protocol.GeneralBaseData;

/** A recording or a downloaded replay: an FLV file that plays as type 4 */
public class RecordItemBean extends GeneralBaseData {
	private static final long serialVersionUID = 1L;

	public int durationSec;
	public String fileName = "";
	public String playbackPath = "";
	public String showName = "";
}
