/*
 * A serialisable record of an activity name and an int showTime.
 */
package cn.soltetro.protocol;

import java.io.Serializable;
public class ActivityItem implements Serializable {
	private static final long serialVersionUID = 1L;

	public String activityName = "";
	public int showTime;
}
