package cn.soltetro.protocol;

public class ChaptersData extends GeneralBaseData {
	private static final long serialVersionUID = 1L;

	public AlbumData album;
	public int download_point;
	public String download_url = "";
	public String size = "";
	/** Time the chapter was added, yyyy-MM-dd HH:mm:ss */
	public String add_time = "";
}
