/*
 * Lists downloadable items with tick boxes and queues the ticked ones. onCreate asks
 * DownloadListPage for the list named by getListId(), with isProgram() choosing the kind, and an
 * OK reply replaces mList and redraws. A row tap toggles that item in mChecked, the header box
 * ticks every row or none, and the download button passes a copy of mChecked to add() and toasts
 * the meaning of its result code. The adapter draws each row's tick from mChecked, so every change
 * ends with notifyDataSetChanged.
 */
package InternetRadio.all;

import InternetRadio.all.downloadmanager.DownloadManager;
import InternetRadio.all.lib.BaseSecondFragmentActivity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.soltetro.protocol.ChaptersData;
import cn.soltetro.protocol.DownloadListPage;
import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.ProgramData;
import cn.soltetro.utils.ActivityUtils;
import cn.soltetro.utils.CommUtils;

import java.util.ArrayList;

/**
 * The chapters of the album EXTRA_ID (ProgramDownLoadControlActivity: a radio's replayable
 * programs) with tick boxes; "下载" hands the ticked ones to DownloadManager.addNoToast.
 */
public class AlbumDownLoadControlActivity extends BaseSecondFragmentActivity implements AdapterView.OnItemClickListener,
		View.OnClickListener {
	private ArrayList<GeneralBaseData> mList = new ArrayList<GeneralBaseData>();
	/**
	 * Holds items taken from mList; a row shows ticked when contains() finds its item here.
	 */
	private ArrayList<GeneralBaseData> mChecked = new ArrayList<GeneralBaseData>();
	private CheckBox mSelectAll;

	private BaseAdapter mAdapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			if (v == null)
				v = LayoutInflater.from(parent.getContext()).inflate(R.layout.download_item, parent, false);
			GeneralBaseData data = mList.get(position);
			String info;
			// A replayable program shows its date and time span. Any other item is read as a
			// ChaptersData and shows "已下载" when DownloadManager already has it, else its size.
			if (data instanceof ProgramData) {
				ProgramData p = (ProgramData) data;
				info = p.backDate + " " + p.start_time + "-" + p.end_time;
			} else {
				info = DownloadManager.getInstance().isHaveLoad(data) ? "已下载"
						: CommUtils.convertFileSizeFromDouble(CommUtils.StringToDouble(((ChaptersData) data).size)) + "M";
			}
			((CheckBox) v.findViewById(R.id.download_check)).setChecked(mChecked.contains(data));
			((TextView) v.findViewById(R.id.download_name)).setText(data.name);
			((TextView) v.findViewById(R.id.download_info)).setText(info);
			return v;
		}
	};

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == DownloadListPage.MSG_WHAT_OK) {
				mList = ((DownloadListPage) msg.obj).mData;
				mAdapter.notifyDataSetChanged();
			} else {
				CommUtils.showToast(AlbumDownLoadControlActivity.this, "获取列表失败，请稍后再试");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download_control);
		initTitleBar();
		setTitle(isProgram() ? "下载节目" : "下载专辑");
		ListView list = (ListView) findViewById(R.id.download_list);
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(this);
		mSelectAll = (CheckBox) findViewById(R.id.select_check);
		mSelectAll.setOnClickListener(this);
		findViewById(R.id.download_btn).setOnClickListener(this);
		new DownloadListPage(isProgram(), getListId(), mHandler, this).refresh(null);
	}

	/**
	 * A subclass may override this and getListId to list a radio's programs instead; both feed the
	 * DownloadListPage request in onCreate.
	 */
	protected boolean isProgram() {
		return false;
	}

	protected String getListId() {
		return getIntent().getStringExtra(ActivityUtils.EXTRA_ID);
	}

	/** 1 some added, -1 all already queued or on disk, -10 no SD card, -11 low space */
	protected int add(ArrayList<GeneralBaseData> list) {
		return DownloadManager.getInstance().addNoToast(list, this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// remove() returns false when the item was not ticked, so one tap adds it and the next tap
		// removes it.
		if (!mChecked.remove(mList.get(position)))
			mChecked.add(mList.get(position));
		// The header box follows the ticks: with 5 rows all ticked it turns on, and unticking one
		// turns it off.
		mSelectAll.setChecked(mChecked.size() == mList.size());
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		if (v == mSelectAll) {
			// The box has already flipped by the time its click arrives, so its new state decides
			// between ticking every row and none.
			mChecked.clear();
			if (mSelectAll.isChecked())
				mChecked.addAll(mList);
		} else if (mChecked.isEmpty()) {
			CommUtils.showToast(this, "请选择要下载的内容");
		} else {
			int ret = add(new ArrayList<GeneralBaseData>(mChecked));
			// Any code other than 1, -10 and -11, such as -1, gets the
			// already-downloaded-or-queued message.
			CommUtils.showToast(this, ret == 1 ? "已经添加到下载列表" : ret == -10 ? "请插入SD卡" : ret == -11 ? "存储空间不足"
					: "所选内容已下载或已在下载列表中");
		}
		// Runs after every branch, so the ticks and the download states drawn by getView are read
		// again.
		mAdapter.notifyDataSetChanged();
	}
}
