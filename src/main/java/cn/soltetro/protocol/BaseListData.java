package cn.soltetro.protocol;

import java.io.Serializable;
import java.util.ArrayList;

/** A play list: its items and the index of the one playing. */
public class BaseListData implements Serializable {
	private static final long serialVersionUID = 1L;

	public ArrayList<GeneralBaseData> mList = new ArrayList<GeneralBaseData>();
	public int playIndex;

	public GeneralBaseData getCurPlayData() {
		if (playIndex < 0 || playIndex >= mList.size())
			return null;
		return mList.get(playIndex);
	}
}
