package cn.soltetro.protocol;

import java.io.Serializable;

import org.json.JSONObject;

/** A DJ: id, name, photo and the radio the DJ presents */
public class DjData implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id = "";
	public String name = "";
	public String photo = "";
	public String radio_id = "";

	public void parse(JSONObject o) {
		id = o.optString("id");
		name = o.optString("name");
		photo = o.optString("photo");
		radio_id = o.optString("radio_id");
	}
}
