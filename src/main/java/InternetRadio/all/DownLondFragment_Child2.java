package InternetRadio.all;

import InternetRadio.all.downloadmanager.DownloadData;
import InternetRadio.all.downloadmanager.DownloadManager;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The "downloading" tab: the DownloadManager queue with each item's state and progress; a tap starts or stops an item */
public class DownLondFragment_Child2 extends DownLondFragment_Child1 {
	@Override
	protected void loadItems() {
		mItems.addAll(DownloadManager.getInstance().getFileList());
	}

	@Override
	protected void bindItem(View v, int position, Object item) {
		DownloadData data = (DownloadData) item;
		int percent = data.fileSize > 0 ? (int) (data.curSize * 100L / data.fileSize) : 0;
		((TextView) v.findViewById(R.id.download_name)).setText(data.name);
		((TextView) v.findViewById(R.id.download_info)).setText(data.running() ? percent + "%" : data.getIsWaiting() ? "等待中" : "已暂停");
		ProgressBar bar = (ProgressBar) v.findViewById(R.id.download_progress);
		bar.setVisibility(View.VISIBLE);
		bar.setProgress(percent);
	}

	@Override
	protected void onTap(Object item) {
		DownloadData data = (DownloadData) item;
		if (data.running())
			DownloadManager.getInstance().stop(data);
		else
			DownloadManager.getInstance().start(mHandler, data);
		refreshList();
	}

	/** Stops the task and removes its partial file */
	@Override
	protected void deleteItem(Object item) {
		DownloadManager manager = DownloadManager.getInstance();
		manager.delete(manager.getFileList().indexOf(item), getActivity());
	}

	/** Stops every task; none stays waiting */
	public void pause() {
		DownloadManager.getInstance().stopAll();
		refreshList();
	}

	public void refreshListData() {
		refreshList();
	}
}
