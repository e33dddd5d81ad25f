package cn.soltetro.protocol;

import cn.soltetro.utils.CommUtils;

import java.util.ArrayList;

/** A radio and its programs of the day (mList holds ProgramData). */
public class RadioDetailsPageData extends BaseListData {
	private static final long serialVersionUID = 1L;

	public RadioData radio;

	public int getCurProgramIndex() {
		ArrayList<ProgramData> list = new ArrayList<ProgramData>();
		for (GeneralBaseData d : mList)
			list.add((ProgramData) d);
		return CommUtils.getCurrentProgramIndex(list);
	}
}
