/* Stand-in for the com.tencent.mm.sdk.modelmsg SDK class of this name (see README): only the members the app calls. */
package com.tencent.mm.sdk.modelmsg;

public class WXMusicObject implements WXMediaMessage.IMediaObject {
	public String musicDataUrl;
	public String musicLowBandDataUrl;
	public String musicLowBandUrl;
	public String musicUrl;
}
