/*
 * Shows a list dialog for the sleep timer and passes the chosen row to PlayManager. The rows run:
 * off, one per MINUTES entry, one per ITEMS entry, then a custom-time row only when the context
 * implements OnTimeSetListener. choose decodes a row index by that same order.
 */
package cn.soltetro.widget;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.soltetro.utils.PlayManager;

import java.util.Calendar;

/**
 * The sleep timer: off, stop after some minutes, after some items, or (when the screen listens for
 * a time) at a time of day. The screen's label gets the choice through UpStopTimeInterface.
 */
public class Dialog_ClockStop {
	private static final int[] MINUTES = { 10, 20, 30, 60, 90 };
	private static final int[] ITEMS = { 1, 2, 3 };

	private Context mContext;
	private UpStopTimeInterface mInterface;

	public Dialog_ClockStop(Context context) {
		this(context, null);
	}

	public Dialog_ClockStop(Context context, UpStopTimeInterface face) {
		mContext = context;
		mInterface = face;
	}

	public void show() {
		// The custom row is offered only when the context can take the picked time, since choose
		// casts mContext to that listener.
		final boolean custom = mContext instanceof TimePickerDialog.OnTimeSetListener;
		String[] items = new String[1 + MINUTES.length + ITEMS.length + (custom ? 1 : 0)];
		items[0] = "不开启";
		for (int i = 0; i < MINUTES.length; i++)
			items[1 + i] = MINUTES[i] + "分钟后";
		for (int i = 0; i < ITEMS.length; i++)
			items[1 + MINUTES.length + i] = "播完" + ITEMS[i] + "集";
		if (custom)
			items[items.length - 1] = "自定义时间";
		new AlertDialog.Builder(mContext).setTitle("定时停止播放").setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				choose(which, custom);
			}
		}).show();
	}

	private void choose(int which, boolean custom) {
		PlayManager pm = PlayManager.getInstance();
		Calendar c = Calendar.getInstance();
		String text = "";
		if (which == 0) {
			pm.setTimerStop(-1, 0);
		} else if (which <= MINUTES.length) {
			// Minutes become seconds: row 3 gives MINUTES[2]=30, so 1800 seconds and the label
			// 30:00.
			pm.setTimerStopAfter(MINUTES[which - 1] * 60);
			text = MINUTES[which - 1] + ":00";
		} else if (which <= MINUTES.length + ITEMS.length) {
			// Rows after the minutes rows are shifted back: row 7 gives ITEMS[7-1-5]=ITEMS[1]=2.
			pm.setStopJi(ITEMS[which - 1 - MINUTES.length]);
			text = "" + pm.getStopJi();
		} else {
			new TimePickerDialog(mContext, (TimePickerDialog.OnTimeSetListener) mContext, c.get(Calendar.HOUR_OF_DAY),
					c.get(Calendar.MINUTE), true).show();
			// Returns early, so the label is not updated here; the context's own listener handles
			// the picked time.
			return;
		}
		if (mInterface != null)
			mInterface.updataStopTimeText(text);
	}

	public interface UpStopTimeInterface {
		void updataStopTimeText(String text);
	}
}
