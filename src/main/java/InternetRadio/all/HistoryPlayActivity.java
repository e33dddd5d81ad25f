/*
 * Lists PlayManager's play history with a type label before each title, and replays a tapped entry
 * at the index it last played before opening the player. The rows are rebuilt in onResume, so they
 * are fresh whenever the screen comes back.
 */
package InternetRadio.all;

import InternetRadio.all.lib.BaseSecondFragmentActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.soltetro.protocol.BaseListData;
import cn.soltetro.utils.ActivityUtils;
import cn.soltetro.utils.PlayManager;

import java.util.ArrayList;

/** What was played, newest first; a tap plays it again and opens the player */
public class HistoryPlayActivity extends BaseSecondFragmentActivity {
	/**
	 * Indexed by PlayManager.typeOf, with index 0 left empty, so type 3 gives the label "[点播] "; a
	 * type above 5 would throw ArrayIndexOutOfBoundsException.
	 */
	private static final String[] TYPES = { "", "电台", "专辑", "点播", "录音", "回听" };

	private ListView mList;
	private ArrayList<BaseListData> mHistory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_list);
		initTitleBar();
		setTitle("播放历史");
		mList = (ListView) findViewById(R.id.list);
		mList.setEmptyView(findViewById(R.id.list_empty));
		((TextView) findViewById(R.id.list_empty)).setText("还没有播放记录");
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position maps straight into mHistory because onResume builds the rows from
				// that list in the same order.
				BaseListData d = mHistory.get(position);
				PlayManager.getInstance().play(d, d.playIndex, HistoryPlayActivity.this);
				ActivityUtils.startActivity(HistoryPlayActivity.this, NewPlayActivity.class);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		mHistory = PlayManager.getInstance().getHistory();
		ArrayList<String> rows = new ArrayList<String>();
		for (BaseListData d : mHistory)
			rows.add("[" + TYPES[PlayManager.typeOf(d)] + "] " + d.getCurPlayData().name);
		mList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}
}
