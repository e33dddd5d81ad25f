/*
 * Shows three check boxes bound to SettingManager flags and writes each change straight back. One
 * listener serves all the boxes and picks the flag by view id.
 */
package InternetRadio.all;

import InternetRadio.all.lib.BaseSecondFragmentActivity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.soltetro.utils.SettingManager;

/** The settings: auto-download, the mobile-data warning and the start-up radio */
public class MineSettingActivity extends BaseSecondFragmentActivity implements CompoundButton.OnCheckedChangeListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initTitleBar();
		setTitle("设置");
		SettingManager sm = SettingManager.getInstance();
		bind(R.id.setting_auto_load, sm.isAutoLoad());
		bind(R.id.setting_net_warn, sm.isServiceProvider());
		bind(R.id.setting_default_radio, sm.isDefualtEnable());
	}

	private void bind(int id, boolean on) {
		CheckBox box = (CheckBox) findViewById(id);
		// The box is checked before the listener is set, so the stored value is not written back
		// as a change.
		box.setChecked(on);
		box.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton box, boolean on) {
		SettingManager sm = SettingManager.getInstance();
		// Any box other than the first two sets the start-up radio flag.
		if (box.getId() == R.id.setting_auto_load)
			sm.setAutoLoad(on);
		else if (box.getId() == R.id.setting_net_warn)
			sm.setServiceProvider(on);
		else
			sm.setDefualtEnable(on);
	}
}
