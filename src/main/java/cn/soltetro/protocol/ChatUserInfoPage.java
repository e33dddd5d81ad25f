/*
 * Holds a list of user info records in mData, which starts as null.
 */
package cn.soltetro.protocol;

import java.util.ArrayList;

public class ChatUserInfoPage {
	public ArrayList<UserInfoData> mData;
}
