/*
 * A radio with chat room fields; chat_room_enable starts as "0".
 */
package cn.soltetro.protocol;

public class RadioData extends GeneralBaseData {
	private static final long serialVersionUID = 1L;

	public String chat_room_enable = "0";
	public String chat_room_id = "";
}
