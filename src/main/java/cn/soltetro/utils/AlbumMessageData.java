package cn.soltetro.utils;

public class AlbumMessageData {
	public String id;
	public String logo;
	public String url;
	public void SetMessage(String p0) {
		// TODO #7
	}
}
