/*
 * Has two roles, chosen by EXTRA_AUTO_PLAY. When the alarm launches it, it clears the stored time,
 * plays the start-up radio from its playIndex, opens the player and finishes without showing any
 * layout. Otherwise it shows a 24-hour time picker with set and clear buttons. Set schedules an
 * RTC_WAKEUP alarm with the PendingIntent from getAlarmIntent and stores the chosen time under
 * PREF_TIME. Clear cancels that same PendingIntent and empties the pref. showState reads only the
 * pref, so the text follows the pref rather than the alarm itself. Because getAlarmIntent always
 * builds the same intent with request code 0, cancel matches the alarm that set created, and each
 * new set replaces the previous alarm.
 */
package InternetRadio.all;

import InternetRadio.all.lib.BaseSecondFragmentActivity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.soltetro.protocol.RadioListData;
import cn.soltetro.utils.ActivityUtils;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.PlayManager;
import cn.soltetro.utils.PrefUtils;

import java.util.Calendar;

/**
 * Timed play: sets or clears a time at which the start-up radio starts playing. At that time the
 * alarm opens this screen with EXTRA_AUTO_PLAY, which plays the radio and opens the player.
 */
public class TimerPlaySetActivity extends BaseSecondFragmentActivity {
	private static final String PREF_TIME = "timer_play";

	private TextView mState;
	private TimePicker mPicker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getBooleanExtra(ActivityUtils.EXTRA_AUTO_PLAY, false)) {
			// The alarm fires once, so the stored time is emptied first and the screen will read
			// as not set afterwards.
			PrefUtils.setPrefString(this, PREF_TIME, "");
			RadioListData radio = CommUtils.getRadioData();
			// Both the radio and its current play data must exist. Otherwise a toast reports that
			// no start-up radio has been set.
			if (radio != null && radio.getCurPlayData() != null) {
				PlayManager.getInstance().play(radio, radio.playIndex, this);
				ActivityUtils.startActivity(this, NewPlayActivity.class);
			} else {
				CommUtils.showToast(this, "还没有设置开机启动电台");
			}
			// Both branches finish, so an alarm launch never reaches the picker layout below.
			finish();
			return;
		}
		setContentView(R.layout.timer_play_set);
		initTitleBar();
		setTitle("定时播放");
		mState = (TextView) findViewById(R.id.timer_state);
		mPicker = (TimePicker) findViewById(R.id.timer_picker);
		mPicker.setIs24HourView(true);
		findViewById(R.id.timer_set).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int h = mPicker.getCurrentHour(), m = mPicker.getCurrentMinute();
				Calendar c = Calendar.getInstance();
				c.set(Calendar.HOUR_OF_DAY, h);
				c.set(Calendar.MINUTE, m);
				c.set(Calendar.SECOND, 0);
				// When the chosen time has already passed today, the alarm moves to tomorrow. For
				// example, picking 07:00 at 22:30 gives 07:00 the next day. Picking the current
				// minute also moves it: at 22:30:15, the target 22:30:00 is not later than now, so
				// the alarm lands on the next day.
				if (c.getTimeInMillis() <= System.currentTimeMillis())
					c.add(Calendar.DAY_OF_MONTH, 1);
				getAlarm().set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), getAlarmIntent());
				// Hours and minutes pass through getDoubleTime and are joined by ":". This string
				// is what showState displays; an empty string means no timer.
				PrefUtils.setPrefString(TimerPlaySetActivity.this, PREF_TIME, CommUtils.getDoubleTime("" + h) + ":" + CommUtils.getDoubleTime("" + m));
				showState();
			}
		});
		findViewById(R.id.timer_clear).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getAlarm().cancel(getAlarmIntent());
				PrefUtils.setPrefString(TimerPlaySetActivity.this, PREF_TIME, "");
				showState();
			}
		});
		showState();
	}

	private void showState() {
		String time = PrefUtils.getPrefString(this, PREF_TIME, "");
		mState.setText(time.length() == 0 ? "未设置定时播放" : "将在 " + time + " 播放开机启动电台");
	}

	private AlarmManager getAlarm() {
		return (AlarmManager) getSystemService(Context.ALARM_SERVICE);
	}

	private PendingIntent getAlarmIntent() {
		Intent i = new Intent(this, TimerPlaySetActivity.class).putExtra(ActivityUtils.EXTRA_AUTO_PLAY, true);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 0 and an identical intent make every call return a matching PendingIntent,
		// which is what lets cancel find the scheduled alarm.
		return PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}
}
