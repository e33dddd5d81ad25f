/*
 * Holds one comment's nickname, which starts as null.
 */
package cn.soltetro.protocol;

public class CommentData {
	public String nickname;
}
