/*
 * Shows the name and intro of the GeneralBaseData passed serialized under EXTRA_DATA. The extra
 * must be present, since the item is read straight from it.
 */
package InternetRadio.all;

import InternetRadio.all.lib.BaseSecondFragmentActivity;

import android.os.Bundle;
import android.widget.TextView;

import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.utils.ActivityUtils;

/** An on-demand item's name and introduction */
public class AodDetailsActivity extends BaseSecondFragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text_info);
		initTitleBar();
		setTitle("节目详情");
		GeneralBaseData d = (GeneralBaseData) getIntent().getSerializableExtra(ActivityUtils.EXTRA_DATA);
		((TextView) findViewById(R.id.info_name)).setText(d.name);
		((TextView) findViewById(R.id.info_text)).setText(d.intro);
	}
}
