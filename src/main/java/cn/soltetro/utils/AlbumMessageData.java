package cn.soltetro.utils;

import java.io.Serializable;

/** The album of a download folder: kept in the folder as the file ".album" */
public class AlbumMessageData implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id;
	public String logo;
	public String url;

	/** Saves the album in folder (ending with a separator); items of no album keep nothing */
	public void SetMessage(String folder) {
		if (id != null)
			ObjectUtils.saveObjectData(this, folder + ".album");
	}
}
