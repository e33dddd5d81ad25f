package InternetRadio.all;

import InternetRadio.all.downloadmanager.DownloadCacheManager;
import InternetRadio.all.downloadmanager.DownloadManager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.soltetro.protocol.AodData;
import cn.soltetro.protocol.AodListData;
import cn.soltetro.protocol.BaseListData;
import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.ProgramData;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.DownLoadRecordManager;
import cn.soltetro.utils.FileUtils;
import cn.soltetro.utils.PlayManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The "downloaded" tab: the finished files under FileUtils.getDownloadPath(), one folder an album
 * (on-demand items at the top), named from the item kept beside each file. A tap plays the file
 * (type 3); in edit mode a tap ticks it. DownloadFragment_BackPlay and DownLondFragment_Child2
 * show their items through the same list and edit mode.
 */
public class DownLondFragment_Child1 extends Fragment implements AdapterView.OnItemClickListener {
	protected ArrayList<Object> mItems = new ArrayList<Object>();
	private ArrayList<Object> mChecked = new ArrayList<Object>();
	private boolean mEdit;

	/** The download queue's messages (1001 done, 1002 progress): the list is read again */
	protected Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			refreshList();
		}
	};

	private BaseAdapter mAdapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return mItems.size();
		}

		@Override
		public Object getItem(int position) {
			return mItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			if (v == null)
				v = LayoutInflater.from(parent.getContext()).inflate(R.layout.download_item, parent, false);
			CheckBox check = (CheckBox) v.findViewById(R.id.download_check);
			check.setVisibility(mEdit ? View.VISIBLE : View.GONE);
			check.setChecked(mChecked.contains(mItems.get(position)));
			bindItem(v, position, mItems.get(position));
			return v;
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView list = new ListView(getActivity());
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(this);
		DownloadManager.getInstance().setUiHandler(mHandler);
		refreshList();
		return list;
	}

	@Override
	public void onDestroyView() {
		DownloadManager.getInstance().removeHandler(mHandler);
		super.onDestroyView();
	}

	protected String getRootPath() {
		return FileUtils.getDownloadPath();
	}

	protected String getExt() {
		return ".mp3";
	}

	/** Reads the items again (the downloads screen has now been seen); ticks stay on those still there */
	public void refreshList() {
		DownLoadRecordManager.getInstance().clear();
		mItems.clear();
		loadItems();
		mChecked.retainAll(mItems);
		mAdapter.notifyDataSetChanged();
	}

	protected void loadItems() {
		for (File f : listSorted(new File(getRootPath())))
			for (File file : f.isDirectory() ? listSorted(f) : new File[] { f })
				if (file.getName().endsWith(getExt()))
					mItems.add(file);
	}

	private static File[] listSorted(File folder) {
		File[] files = folder.listFiles();
		if (files == null)
			return new File[0];
		Arrays.sort(files);
		return files;
	}

	/** A file's row: its folder's name above the first file of each folder, its name and size */
	protected void bindItem(View v, int position, Object item) {
		File file = (File) item;
		TextView group = (TextView) v.findViewById(R.id.download_group);
		boolean first = position == 0 || !((File) mItems.get(position - 1)).getParent().equals(file.getParent());
		group.setVisibility(first && !file.getParentFile().equals(new File(getRootPath())) ? View.VISIBLE : View.GONE);
		group.setText(file.getParentFile().getName());
		((TextView) v.findViewById(R.id.download_name)).setText(getShowName(file));
		((TextView) v.findViewById(R.id.download_info)).setText(CommUtils.convertFileSizeFromDouble(file.length()) + "M");
	}

	/** The saved item's name (a replay's with its date), else the file's name */
	protected String getShowName(File file) {
		GeneralBaseData data = DownloadCacheManager.getGData(file.getPath());
		if (data == null)
			return file.getName().substring(0, file.getName().lastIndexOf('.'));
		return data instanceof ProgramData ? data.name + " " + ((ProgramData) data).backDate : data.name;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = mItems.get(position);
		if (!mEdit) {
			onTap(item);
			return;
		}
		if (!mChecked.remove(item))
			mChecked.add(item);
		mAdapter.notifyDataSetChanged();
		MineDownLoadActivity activity = (MineDownLoadActivity) getActivity();
		activity.updateSelectCount(mChecked.size());
		activity.updateSelectCheck(isAllSelect());
	}

	protected void onTap(Object item) {
		AodData data = new AodData();
		data.url = ((File) item).getPath();
		data.name = getShowName((File) item);
		play(AodListData.createListData(data));
	}

	protected void play(BaseListData list) {
		PlayManager.getInstance().play(list, 0, getActivity());
		startActivity(new Intent(getActivity(), NewPlayActivity.class));
	}

	protected void deleteItem(Object item) {
		File file = (File) item;
		file.delete();
		new File(DownloadCacheManager.getDataPath(file.getPath())).delete();
	}

	public void delete() {
		for (Object item : mChecked)
			deleteItem(item);
		mChecked.clear();
		refreshList();
		MineDownLoadActivity activity = (MineDownLoadActivity) getActivity();
		activity.updateSelectCount(0);
		activity.updateSelectCheck(false);
	}

	/** Edit mode on or off; leaving it clears the ticks */
	public void edite(boolean edit) {
		mEdit = edit;
		if (!edit)
			mChecked.clear();
		mAdapter.notifyDataSetChanged();
	}

	public boolean isAllSelect() {
		return mItems.size() > 0 && mChecked.size() == mItems.size();
	}

	public void select(boolean all) {
		mChecked.clear();
		if (all)
			mChecked.addAll(mItems);
		mAdapter.notifyDataSetChanged();
		((MineDownLoadActivity) getActivity()).updateSelectCount(mChecked.size());
	}

	/** Switches edit mode; true when it is now on */
	public boolean setEdit() {
		edite(!mEdit);
		return mEdit;
	}
}
