package cn.soltetro.widget;

import android.content.Context;

public class Dialog_ClockStop {
	public Dialog_ClockStop(Context p0) {
		// TODO #8
	}
	public Dialog_ClockStop(Context p0, Dialog_ClockStop.UpStopTimeInterface p1) {
		// TODO #8
	}
	public void show() {
		// TODO #8
	}

	public interface UpStopTimeInterface {
		void updataStopTimeText(String p0);
	}
}
