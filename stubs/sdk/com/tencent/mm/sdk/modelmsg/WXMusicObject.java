/* Stand-in for the WeChat SDK class of this name (see README). */
package com.tencent.mm.sdk.modelmsg;

public class WXMusicObject implements WXMediaMessage.IMediaObject {
	public String musicUrl;
	public String musicLowBandUrl;
	public String musicDataUrl;
	public String musicLowBandDataUrl;

	@Override
	public String toString() {
		return "music musicUrl=" + musicUrl + " musicDataUrl=" + musicDataUrl;
	}
}
