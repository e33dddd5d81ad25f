/* Stand-in for the com.tencent.tauth SDK class of this name (see README): only the members the app calls. */
package com.tencent.tauth;

public class UiError {
}
