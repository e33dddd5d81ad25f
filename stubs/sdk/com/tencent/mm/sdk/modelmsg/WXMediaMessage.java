/* Stand-in for the com.tencent.mm.sdk.modelmsg SDK class of this name (see README): only the members the app calls. */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
	public WXMediaMessage() {
		// TODO #9
	}
	public WXMediaMessage(WXMediaMessage.IMediaObject p0) {
		// TODO #9
	}
	public String description;
	public WXMediaMessage.IMediaObject mediaObject;
	public byte[] thumbData;
	public String title;

	public interface IMediaObject {
	}
}
