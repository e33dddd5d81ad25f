/*
 * Builds a one-item play list; playIndex stays 0, so that item is current.
 */
package cn.soltetro.protocol;

public class AodListData extends BaseListData {
	private static final long serialVersionUID = 1L;

	public static AodListData createListData(AodData data) {
		AodListData list = new AodListData();
		list.mList.add(data);
		return list;
	}
}
