/*
 * Holds a list of chapter-detail entries in mData, which starts as null.
 */
package cn.soltetro.protocol;

import java.util.ArrayList;

public class ChapterDetailsPage {
	public ArrayList<ChapterDetailsPageData> mData;
}
