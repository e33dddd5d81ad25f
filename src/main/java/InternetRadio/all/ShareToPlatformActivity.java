package InternetRadio.all;

import InternetRadio.all.lib.BaseSecondFragmentActivity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import cn.soltetro.utils.ActivityUtils;
import cn.soltetro.utils.CommUtils;

/** The text to share to a platform (Tencent Weibo), editable, and a send button */
public class ShareToPlatformActivity extends BaseSecondFragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_platform);
		initTitleBar();
		final String platform = getIntent().getStringExtra(ActivityUtils.EXTRA_NAME);
		setTitle("分享到" + platform);
		final EditText text = (EditText) findViewById(R.id.share_text);
		text.setText(getIntent().getStringExtra(ActivityUtils.EXTRA_CONTENT));
		findViewById(R.id.share_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The platform's service is not part of this app: the post is logged (see README)
				Log.i("TencentWeibo", text.getText().toString());
				CommUtils.showToast(ShareToPlatformActivity.this, "分享成功");
				finish();
			}
		});
	}
}
