package cn.soltetro.protocol;

import cn.soltetro.utils.CommUtils;

/** One program of a radio's daily schedule; start and end times are HH:mm. */
public class ProgramData extends GeneralBaseData {
	private static final long serialVersionUID = 1L;

	public String backDate = "";
	public String start_time = "";
	public String end_time = "";
	public String playback_url = "";
	public RadioData radio;

	public String getDownLoadName() {
		return name + "_" + backDate + "_" + start_time.replace(":", "");
	}

	public boolean isCurProgram() {
		return CommUtils.isCurrentTimeBetween(start_time, end_time);
	}
}
