/*
 * Builds a play list from the files in PlayManager's record folder each time the screen resumes,
 * newest first, and on a tap hands the whole list and the tapped index to PlayManager. Rows and
 * mRecords are filled in the same loop, so a row's position is its recording's index.
 */
package InternetRadio.all;

import InternetRadio.all.bean.RecordItemBean;
import InternetRadio.all.lib.BaseSecondFragmentActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.soltetro.protocol.RecordListData;
import cn.soltetro.utils.ActivityUtils;
import cn.soltetro.utils.PlayManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/** The recordings made by the player, newest first; a tap plays them (type 4) and opens the player */
public class MineRecordActivity extends BaseSecondFragmentActivity {
	private ListView mList;
	private RecordListData mRecords;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_list);
		initTitleBar();
		setTitle("我的录音");
		mList = (ListView) findViewById(R.id.list);
		mList.setEmptyView(findViewById(R.id.list_empty));
		((TextView) findViewById(R.id.list_empty)).setText("还没有录音，播放电台时点录音按钮即可录制");
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PlayManager.getInstance().play(mRecords, position, MineRecordActivity.this);
				ActivityUtils.startActivity(MineRecordActivity.this, NewPlayActivity.class);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		File[] files = new File(PlayManager.getRecordPath()).listFiles();
		// listFiles gives null when the folder is missing or unreadable; an empty array makes the
		// empty view show instead.
		if (files == null)
			files = new File[0];
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				// Comparing b before a sorts by descending modification time, so the newest is
				// first.
				return Long.compare(b.lastModified(), a.lastModified());
			}
		});
		mRecords = new RecordListData();
		ArrayList<String> rows = new ArrayList<String>();
		for (File f : files) {
			RecordItemBean r = new RecordItemBean();
			r.id = r.fileName = f.getName();
			// Removes only the last extension, so "rec.1.mp3" shows as "rec.1"; a name without a
			// dot stays whole.
			r.name = r.showName = r.fileName.replaceAll("\\.[^.]*$", "");
			r.playbackPath = f.getAbsolutePath();
			mRecords.mList.add(r);
			rows.add(r.showName);
		}
		mList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}
}
