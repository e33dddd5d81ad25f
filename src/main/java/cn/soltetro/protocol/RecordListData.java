package cn.soltetro.protocol;

/** Recordings and downloaded replays; mList holds RecordItemBean. */
public class RecordListData extends BaseListData {
	private static final long serialVersionUID = 1L;
}
