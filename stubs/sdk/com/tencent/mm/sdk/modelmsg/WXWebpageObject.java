/* Stand-in for the com.tencent.mm.sdk.modelmsg SDK class of this name (see README): only the members the app calls. */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
	public String webpageUrl;
}
