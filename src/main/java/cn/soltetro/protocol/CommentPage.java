package cn.soltetro.protocol;

import java.util.ArrayList;

/**
 * A radio's comments. The player never requests them (its commPage stays null), so no page holds
 * a screen or a handler to let go of when the player closes.
 */
public class CommentPage {
	public ArrayList<CommentData> mData;

	public void delAllActivity() {
	}

	public void delAllHandler() {
	}
}
