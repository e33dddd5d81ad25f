/* Stand-in for the WeChat SDK class of this name (see README). */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
	public String title;
	public String description;
	public byte[] thumbData;
	public WXMediaMessage.IMediaObject mediaObject;

	public WXMediaMessage() {
	}

	public WXMediaMessage(WXMediaMessage.IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}

	public interface IMediaObject {
	}
}
