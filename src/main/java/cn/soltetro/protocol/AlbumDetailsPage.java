package cn.soltetro.protocol;

import java.util.ArrayList;

public class AlbumDetailsPage {
	public ArrayList<AlbumDetailsPage.Item> mData;

	public static class Item {
		public AlbumChaptersListData mData;
	}
}
