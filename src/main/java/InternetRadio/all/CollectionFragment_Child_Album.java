package InternetRadio.all;

import InternetRadio.all.bean.CollectionBean;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import cn.soltetro.utils.AutoLoadManager;
import cn.soltetro.utils.CollectionManager;
import cn.soltetro.utils.DatabaseHelper;
import cn.soltetro.utils.SubscribeManager;

import java.util.ArrayList;

/** The album page of the favourites, drawn by CollectionAlbumEditAdapter */
public class CollectionFragment_Child_Album extends Fragment {
	private CheckBox mSelectAll;
	private ArrayList<CollectionBean> mList = new ArrayList<CollectionBean>();
	private CollectionAlbumEditAdapter mAdapter;
	private boolean mEdit;

	public CollectionFragment_Child_Album() {
	}

	/** selectAll is the host's tick-all box; its context is the host */
	public CollectionFragment_Child_Album(CheckBox selectAll) {
		mSelectAll = selectAll;
		mAdapter = new CollectionAlbumEditAdapter(selectAll.getContext(), mList, selectAll);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView lv = new ListView(getActivity());
		lv.setAdapter(mAdapter);
		return lv;
	}

	@Override
	public void onResume() {
		super.onResume();
		load();
	}

	private void load() {
		mList = CollectionFragment_Child.query(getActivity(), CollectionBean.TYPE_ALBUM);
		mAdapter.setData(mList);
		mAdapter.notifyDataSetChanged();
	}

	/** The ticked albums leave the favourites, the subscriptions and the auto-downloads */
	public void delete() {
		DatabaseHelper db = DatabaseHelper.getInstance(getActivity());
		for (int i = 0; i < mList.size(); i++) {
			if (mAdapter.getIsDelete().get(i)) {
				String rid = mList.get(i).rid;
				CollectionManager.getInstance().add(db, mList.get(i), "delete");
				SubscribeManager.getInstance().delete(rid);
				AutoLoadManager.getInstance().deleteAlbum(rid);
			}
		}
		load();
		select(false);
	}

	public void edite(boolean edit) {
		mEdit = edit;
		mAdapter.setIsEdite(edit);
		select(false);
	}

	public boolean isAllSelect() {
		return mAdapter.isSelectAll();
	}

	public void notifyDataSetChanged() {
		mAdapter.notifyDataSetChanged();
	}

	/** The list, the host's count and its tick-all box follow */
	public void select(boolean all) {
		mAdapter.selectAll(all);
		mAdapter.notifyDataSetChanged();
		mAdapter.updateSelectCount(mAdapter.getSelectCount());
		mSelectAll.setChecked(mAdapter.getSelectCount() > 0 && mAdapter.isSelectAll());
	}

	/** Enters or leaves edit mode; true when now in it (never with nothing to edit) */
	public boolean setEdit() {
		edite(!mEdit && mList.size() > 0);
		return mEdit;
	}
}
