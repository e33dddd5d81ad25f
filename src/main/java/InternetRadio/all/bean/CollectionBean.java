/*
 * A favourite entry holding either a radio or an album. type is set to TYPE_RADIO or TYPE_ALBUM by
 * the matching converter, and both converters copy the id, name, logo and url from the source
 * data.
 */
package InternetRadio.all.bean;

import cn.soltetro.protocol.AlbumChaptersListData;
import cn.soltetro.protocol.RadioData;

/** One favourite: a radio or an album */
public class CollectionBean {
	public static final String TYPE_RADIO = "radio";
	public static final String TYPE_ALBUM = "album";

	public String ChannelID = "";
	public String ChannelName = "";
	public String logo = "";
	/** Count of new chapters, "" while not yet known */
	public String RadioNum = "";
	public String rid = "";
	public String url = "";
	public String type = "";

	public static CollectionBean convertAlbum2CollectionBean(AlbumChaptersListData data) {
		CollectionBean cb = new CollectionBean();
		// ChannelID and rid both receive the album's id. MyFavoriteAdapter compares rid with the
		// playing item's id.
		cb.ChannelID = cb.rid = data.album.id;
		cb.ChannelName = data.album.name;
		cb.logo = data.album.logo;
		cb.url = data.album.url;
		cb.type = TYPE_ALBUM;
		return cb;
	}

	public static CollectionBean convertRadio2CollectionBean(RadioData data) {
		CollectionBean cb = new CollectionBean();
		cb.ChannelID = cb.rid = data.id;
		cb.ChannelName = data.name;
		cb.logo = data.logo;
		cb.url = data.url;
		cb.type = TYPE_RADIO;
		return cb;
	}
}
