/* Stand-in for the com.tencent.tauth SDK class of this name (see README): only the members the app calls. */
package com.tencent.tauth;

public interface IUiListener {
	void onCancel();
	void onComplete(Object response);
	void onError(UiError e);
}
