/*
 * A chapter queued for download, with its size and album details.
 */
package cn.soltetro.utils;

import cn.soltetro.protocol.GeneralBaseData;

public class ToDownloadData extends GeneralBaseData {
	public String albumId;
	public String albumLogo;
	public String albumName;
	public String albumUrl;
	public String size;
}
