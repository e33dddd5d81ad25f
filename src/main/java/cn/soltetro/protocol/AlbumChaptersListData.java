/*
 * A chapter list, the list inherited from BaseListData, paired with the album it belongs to.
 */
package cn.soltetro.protocol;

public class AlbumChaptersListData extends BaseListData {
	private static final long serialVersionUID = 1L;

	public AlbumData album;
}
