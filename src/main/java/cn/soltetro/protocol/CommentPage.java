package cn.soltetro.protocol;

import java.util.ArrayList;

public class CommentPage {
	public ArrayList<CommentData> mData;
	public void delAllActivity() {
		// TODO #8
	}
	public void delAllHandler() {
		// TODO #8
	}
}
