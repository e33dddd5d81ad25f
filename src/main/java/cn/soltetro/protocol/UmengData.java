/*
 * Serializable holder of an index and a list of activity items; the list starts as null.
 */
package cn.soltetro.protocol;

import java.io.Serializable;
import java.util.ArrayList;

public class UmengData implements Serializable {
	private static final long serialVersionUID = 1L;

	public int index;
	public ArrayList<ActivityItem> mActivityList;
}
