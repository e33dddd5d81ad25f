/*
 * A panel listing the current play list's item names as single-choice rows, with the playing item
 * checked. Titles set before the view exists are kept in fields and applied in onCreateView, and
 * refreshAdapter does nothing until the adapter exists. Subclasses change the rows, the checked
 * row and the tap through getRows, getCheckedRow and onRowClick.
 */
package InternetRadio.all;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.soltetro.protocol.BaseListData;
import cn.soltetro.utils.PlayManager;

import java.util.ArrayList;

/** The player's list panel: the items of the play list (album chapters...), the playing one ticked; a tap plays one */
public class PlayListFragment extends Fragment {
	private TextView mTitle, mSubTitle;
	private String mTitleText = "", mSubTitleText = "";
	private ListView mListView;
	private ArrayAdapter<String> mAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.play_list_panel, container, false);
		mTitle = (TextView) v.findViewById(R.id.panel_title);
		mSubTitle = (TextView) v.findViewById(R.id.panel_subtitle);
		mListView = (ListView) v.findViewById(R.id.panel_list);
		mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_single_choice);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onRowClick(position);
			}
		});
		// Applies any titles that were set before the view existed.
		setTitle(mTitleText);
		setSubTitle(mSubTitleText);
		refreshAdapter();
		return v;
	}

	public void setTitle(String title) {
		mTitleText = title;
		if (mTitle != null)
			mTitle.setText(title);
	}

	public void setSubTitle(String subTitle) {
		mSubTitleText = subTitle;
		if (mSubTitle != null)
			mSubTitle.setText(subTitle);
	}

	/** Shown again in the pager: brings the rows up to date */
	public void setShow(boolean show) {
		if (show)
			refreshAdapter();
	}

	public void refreshAdapter() {
		if (mAdapter == null)
			return;
		mAdapter.clear();
		mAdapter.addAll(getRows());
		// The checked index may fall outside the new rows, so it is range-checked before use.
		int checked = getCheckedRow();
		// Choices are cleared first so an old check does not remain when the index is -1 or out of
		// range.
		mListView.clearChoices();
		if (checked >= 0 && checked < mAdapter.getCount())
			mListView.setItemChecked(checked, true);
	}

	protected ArrayList<String> getRows() {
		ArrayList<String> rows = new ArrayList<String>();
		BaseListData d = PlayManager.getInstance().getPlayListData();
		// A null play list gives no rows.
		for (int i = 0; d != null && i < d.mList.size(); i++)
			rows.add(d.mList.get(i).name);
		return rows;
	}

	protected int getCheckedRow() {
		BaseListData d = PlayManager.getInstance().getPlayListData();
		return d == null ? -1 : d.playIndex;
	}

	protected void onRowClick(int position) {
		// No list is passed here, only the position; the host activity must be a NewPlayActivity
		// or the cast below fails.
		PlayManager.getInstance().play(null, position, getActivity());
		((NewPlayActivity) getActivity()).closeFragment();
	}
}
