/*
 * Wraps one chapter in a single field, which starts as null.
 */
package cn.soltetro.protocol;

public class ChapterDetailsPageData {
	public ChaptersData chapter;
}
