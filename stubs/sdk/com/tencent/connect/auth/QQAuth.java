/* Stand-in for the com.tencent.connect.auth SDK class of this name (see README): only the members the app calls. */
package com.tencent.connect.auth;

public class QQAuth {
}
