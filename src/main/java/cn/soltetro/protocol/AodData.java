package cn.soltetro.protocol;

/** An on-demand item; a downloaded file plays as one whose url is a local path. */
public class AodData extends GeneralBaseData {
	private static final long serialVersionUID = 1L;

	public int download_point;
	public String download_url = "";
	public String size = "";

	public boolean isLocalFile() {
		return url != null && url.startsWith("/");
	}
}
