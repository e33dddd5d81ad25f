/*
 * A user's account record, which UserInfoPage fills through Gson from reply objects. Keys that
 * match a field name set that field; fields with no matching key keep their empty-string default.
 */
package cn.soltetro.protocol;

import java.io.Serializable;
public class UserInfoData implements Serializable {
	private static final long serialVersionUID = 1L;

	public String birthday = "";
	public String chatroom_password = "";
	public String chatroom_username = "";
	public String industry = "";
	public String interest = "";
	public String nickname = "";
	public String occupation = "";
	public String photo = "";
	public String qq_id = "";
	public String qq_token = "";
	public String register_name = "";
	public String resister_password = "";
	public String sex = "";
	public String sina_weibo_id = "";
	public String sina_weibo_token = "";
}
