/*
 * Lists the radio favourites from the collection table, reloading them on each resume, and lets
 * the host MineCollecionActivity switch on an edit mode for deleting. Outside edit mode, a tap
 * plays the whole favourites list from the tapped row and opens NewPlayActivity. A long press
 * either enters edit mode or opens the host's menu for that row. In edit mode, taps flip the row's
 * flag in the adapter's isDelete list. Every change to those flags goes through selectionChanged,
 * so the host's count and its tick-all box stay in step.
 */
package InternetRadio.all;

import InternetRadio.all.bean.CollectionBean;
import InternetRadio.all.lib.MyFavoriteAdapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import cn.soltetro.protocol.RadioData;
import cn.soltetro.protocol.RadioListData;
import cn.soltetro.utils.CollectionManager;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.DatabaseHelper;
import cn.soltetro.utils.PlayManager;

import java.util.ArrayList;

/** The radio page of the favourites: tap plays, a custom radio's long press opens its menu */
public class CollectionFragment_Child extends Fragment {
	/**
	 * Shared with the host; its context also serves as the host activity that receives the tick
	 * count.
	 */
	private CheckBox mSelectAll;
	private MyFavoriteAdapter mAdapter;

	public CollectionFragment_Child() {
	}

	/** selectAll is the host's tick-all box; its context is the host */
	public CollectionFragment_Child(CheckBox selectAll) {
		mSelectAll = selectAll;
		mAdapter = new MyFavoriteAdapter(selectAll.getContext());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView lv = new ListView(getActivity());
		lv.setAdapter(mAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// In edit mode a tap only flips the row's delete flag and never plays.
				if (mAdapter.isOperate) {
					mAdapter.isDelete.set(position, !mAdapter.isDelete.get(position));
					selectionChanged();
					return;
				}
				// Every favourite becomes a RadioData, so the player gets the full list and not
				// just the tapped radio; rid and ChannelName become id and name.
				RadioListData list = new RadioListData();
				for (CollectionBean b : mAdapter.mList) {
					RadioData r = new RadioData();
					r.id = b.rid;
					r.name = b.ChannelName;
					r.url = b.url;
					r.logo = b.logo;
					list.mList.add(r);
				}
				list.playIndex = position;
				PlayManager.getInstance().play(list, position, getActivity());
				getActivity().startActivity(new Intent(getActivity(), NewPlayActivity.class));
			}
		});
		lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				String rid = mAdapter.mList.get(position).rid;
				// In edit mode a long press is swallowed; returning true also keeps the ordinary
				// click from firing after it.
				if (mAdapter.isOperate)
					return true;
				// Radios from the server lead straight into edit mode, while any other radio gets
				// the host's menu for its rid.
				if (CommUtils.isFromSrvRadio(rid))
					((MineCollecionActivity) getActivity()).inToEdit();
				else
					((MineCollecionActivity) getActivity()).showPopMenu(rid);
				return true;
			}
		});
		return lv;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading here picks up changes made on other screens, such as a custom radio edited in
		// CustomRadioActivity.
		mAdapter.setData(query(getActivity(), CollectionBean.TYPE_RADIO));
	}

	/** The favourites of one type (CollectionBean.TYPE_*), oldest first */
	static ArrayList<CollectionBean> query(Context context, String type) {
		ArrayList<CollectionBean> list = new ArrayList<CollectionBean>();
		Cursor c = CollectionManager.getInstance().query(DatabaseHelper.getInstance(context));
		while (c.moveToNext()) {
			// Every favourite row is read, and rows of other types are skipped here by their "rtp"
			// column.
			if (!type.equals(c.getString(c.getColumnIndex("rtp"))))
				continue;
			CollectionBean b = new CollectionBean();
			b.ChannelID = b.rid = c.getString(c.getColumnIndex("rid"));
			b.ChannelName = c.getString(c.getColumnIndex("rne"));
			b.url = c.getString(c.getColumnIndex("rul"));
			b.logo = c.getString(c.getColumnIndex("logo"));
			b.type = type;
			list.add(b);
		}
		c.close();
		return list;
	}

	/** The ticked rows leave the favourites */
	public void delete() {
		DatabaseHelper db = DatabaseHelper.getInstance(getActivity());
		for (int i = 0; i < mAdapter.mList.size(); i++)
			if (mAdapter.isDelete.get(i))
				CollectionManager.getInstance().add(db, mAdapter.mList.get(i), "delete");
		mAdapter.setData(query(getActivity(), CollectionBean.TYPE_RADIO));
		selectionChanged();
	}

	public void edite(boolean edit) {
		mAdapter.isOperate = edit;
		select(false);
	}

	public boolean isAllSelect() {
		// An empty list counts as all selected, which is why selectionChanged also requires a
		// count above zero.
		return !mAdapter.isDelete.contains(false);
	}

	public void notifyDataSetChanged() {
		mAdapter.notifyDataSetChanged();
	}

	public void playIndexChanged() {
		mAdapter.notifyDataSetChanged();
	}

	public void select(boolean all) {
		for (int i = 0; i < mAdapter.isDelete.size(); i++)
			mAdapter.isDelete.set(i, all);
		selectionChanged();
	}

	/** Enters or leaves edit mode; true when now in it (never with nothing to edit) */
	public boolean setEdit() {
		// For example, outside edit mode with 3 rows it turns edit mode on, with 0 rows it stays
		// off, and inside edit mode it turns it off; either way edite clears the flags.
		edite(!mAdapter.isOperate && mAdapter.getCount() > 0);
		return mAdapter.isOperate;
	}

	/** The list, the host's count and its tick-all box follow the ticks */
	private void selectionChanged() {
		mAdapter.notifyDataSetChanged();
		int count = 0;
		for (boolean b : mAdapter.isDelete)
			if (b)
				count++;
		((MineCollecionActivity) mSelectAll.getContext()).updateSelectCount(count);
		mSelectAll.setChecked(count > 0 && isAllSelect());
	}
}
