/*
 * Loads the collection row whose rid is EXTRA_ID into the name and address fields. On save it
 * writes the trimmed values back to that same row, then closes the screen.
 */
package InternetRadio.all;

import InternetRadio.all.lib.BaseSecondFragmentActivity;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.soltetro.utils.ActivityUtils;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.DatabaseHelper;

/** Edits the name and stream address of a custom radio in the favourites (extra EXTRA_ID: its rid) */
public class CustomRadioActivity extends BaseSecondFragmentActivity {
	private EditText mName;
	private EditText mUrl;
	private String mRid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_radio);
		initTitleBar();
		setTitle("编辑自定义电台");
		mName = (EditText) findViewById(R.id.custom_name);
		mUrl = (EditText) findViewById(R.id.custom_url);
		mRid = getIntent().getStringExtra(ActivityUtils.EXTRA_ID);
		// Looks the row up with rid as a bound argument, so any characters in the id stay data.
		Cursor c = DatabaseHelper.getInstance(this).getReadableDatabase().query(DatabaseHelper.TABLE_COLLECTION, null, "rid=?",
				new String[] { mRid }, null, null, null);
		// With no matching row the fields stay empty, and a later save updates no row.
		if (c.moveToFirst()) {
			mName.setText(c.getString(c.getColumnIndex("rne")));
			mUrl.setText(c.getString(c.getColumnIndex("rul")));
		}
		c.close();
		findViewById(R.id.custom_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = mName.getText().toString().trim();
				String url = mUrl.getText().toString().trim();
				// Empty or whitespace-only input is refused before the database is touched.
				if (TextUtils.isEmpty(name) || TextUtils.isEmpty(url)) {
					CommUtils.showToast(CustomRadioActivity.this, "名称和地址不能为空");
					return;
				}
				ContentValues values = new ContentValues();
				values.put("rne", name);
				values.put("rul", url);
				// Only rne and rul change; rid and every other column of the row keep their
				// values.
				DatabaseHelper.getInstance(CustomRadioActivity.this).getWritableDatabase()
						.update(DatabaseHelper.TABLE_COLLECTION, values, "rid=?", new String[] { mRid });
				CommUtils.showToast(CustomRadioActivity.this, "保存成功");
				finish();
			}
		});
	}
}
