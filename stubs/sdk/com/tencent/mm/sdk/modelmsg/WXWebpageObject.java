/* Stand-in for the WeChat SDK class of this name (see README). */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
	public String webpageUrl;

	@Override
	public String toString() {
		return "webpage webpageUrl=" + webpageUrl;
	}
}
