package cn.soltetro.protocol;

import java.io.Serializable;

/** Common fields of every item the server lists (radio, album, chapter, program, on-demand item). */
public class GeneralBaseData implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id = "";
	public String name = "";
	public String url = "";
	public String logo = "";
	public String intro = "";
	public String introduction = "";
	public String comment_count = "0";
	public String share_play_url = "";

	@Override
	public boolean equals(Object o) {
		if (o == null || o.getClass() != getClass())
			return false;
		GeneralBaseData d = (GeneralBaseData) o;
		return id.equals(d.id) && url.equals(d.url);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}
}
