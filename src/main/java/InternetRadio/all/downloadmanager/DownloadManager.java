/*
 * Keeps a saved queue of download tasks, stores it in a config file in the download folder, and
 * runs at most canDownloadCount of them at once. The constructor and refreshList load the saved
 * list, drop tasks whose save folder is gone, move tasks saved as running or waiting into
 * downloadingList, and start them. Tasks report back through mHandler, which updates both lists,
 * saves them and forwards messages to every registered UI Handler. add and the addNoToast variants
 * check an item, skip duplicates and files already on disk, append a task and refill the running
 * slots through refreshDownloadingList.
 */
package InternetRadio.all.downloadmanager;

import InternetRadio.all.lib.AnyRadioApplication;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.text.TextUtils;
import android.widget.Toast;

import cn.soltetro.protocol.AodData;
import cn.soltetro.protocol.ChaptersData;
import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.ProgramData;
import cn.soltetro.protocol.RadioData;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.FileUtils;
import cn.soltetro.utils.LogUtils;
import cn.soltetro.utils.ObjectUtils;
import cn.soltetro.utils.PlaybackEngine;
import cn.soltetro.utils.ToDownloadData;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class DownloadManager {
	/**
	 * Minimum gap in milliseconds between forwarded progress messages in mHandler case 1002; 5000
	 * allows at most one forward and save every five seconds.
	 */
	private static int mDelayTime = 5000;
	
	/**
	 * Time of the last UI notification, set by the delete and progress cases of mHandler and
	 * compared against mDelayTime.
	 */
	private long mLastUpdateTime = 0;

	private String mConfigFile;

	/**
	 * Every known task in order; this list is saved to mConfigFile and is the list that delete's
	 * index refers to.
	 */
	private ArrayList<DownloadData> mList = new ArrayList<DownloadData>();
	
	/**
	 * Tasks holding a download slot, a subset of mList whose size setDownloadingList,
	 * refreshDownloadingList and start hold at canDownloadCount.
	 */
	public ArrayList<DownloadData> downloadingList = new ArrayList<DownloadData>();
	private int canDownloadCount = 1;		//可同时下载个数
	
	private PlaybackEngine backEngine = new PlaybackEngine();
	
	/**
	 * The storage check passes only when free space is strictly above this value, 31,457,280
	 * bytes.
	 */
	final private int LOW_SPACE_THRESHOLD = 30*1024*1024;		//当SDCARD剩余空间小于30M时弹出提示

	/**
	 * The order matters: load, then prune missing folders, then collect slot holders, then start
	 * them. A null result from loadObjectData, such as a missing file, gives an empty list.
	 */
	public DownloadManager() {
		mConfigFile = getDownloadPath() + "down.cnf";

		mList = (ArrayList<DownloadData>) ObjectUtils
				.loadObjectData(mConfigFile);
		if (mList == null) {
			mList = new ArrayList<DownloadData>();
		}

		deleteNoPath();

		setDownloadingList();
		startDownload();
	}
	
	private ArrayList<Handler> handlerList = new ArrayList<Handler>() ;
	/**
	 * Already registered handlers are ignored, so each handler gets one copy of each message.
	 */
	public void setUiHandler(Handler handler) {
		if(!handlerList.contains(handler)){
			handlerList.add(handler);
		}
	}

	public void removeHandler(Handler handler){
		if(handlerList.contains(handler))
			handlerList.remove(handler);
	}
	
	/**
	 * Created on first call, which loads the saved list and starts downloads as a side effect.
	 */
	public static DownloadManager getInstance() {
		if (AnyRadioApplication.gDownloadManager == null) {
			AnyRadioApplication.gDownloadManager = new DownloadManager();
		}
		return AnyRadioApplication.gDownloadManager;
	}

	/**
	 * Removes only the first entry that equals data.
	 */
	private void remove(DownloadData data) {
		LogUtils.DebugLog("DownloadManager.remove");
		for (int i = 0; i < mList.size(); i++) {
			if (mList.get(i).equals(data)) {
				LogUtils.DebugLog("DownloadManager.remove i: " + i);
				mList.remove(i);
				break;
			}
		}
	}
	
	/**
	 * Each handler gets its own Message because a Message can be sent only once. The copy carries
	 * what, arg1, arg2 and obj, plus an "isSizeChange" int in the bundle: 1 for progress, -1
	 * otherwise.
	 */
	protected void notifyUiDataChange(Message msg,int isSizeChange)
	{
		if (handlerList != null && handlerList.size() > 0)
		{
			for (Handler h : handlerList)
			{
				if (h != null)
				{
					Message m = h.obtainMessage(msg.what, msg.arg1, msg.arg2);
					m.obj = msg.obj;
					
					Bundle bundle = new Bundle() ;
					bundle.putInt("isSizeChange", isSizeChange);
					m.setData(bundle);
					
					h.sendMessage(m) ;
				}
			}
		}
	}

	/**
	 * Passing null while an instance exists releases it first, which stops every task and saves
	 * the list. A non-null instance replaces the global without releasing the old one.
	 */
	public static void setInstance(DownloadManager instance) {
		if (AnyRadioApplication.gDownloadManager != null && instance == null) {
			AnyRadioApplication.gDownloadManager.release();
		}
		AnyRadioApplication.gDownloadManager = instance;
	}

	/**
	 * Waiting flags are cleared before saving, so the saved tasks carry no waiting mark.
	 */
	private void release() {
		for (int i = 0; i < mList.size(); i++) {
			mList.get(i).stop();
			mList.get(i).setIsWaiting(false);
		}
		ObjectUtils.saveObjectData(mList, mConfigFile);
	}

	/**
	 * Repeats the constructor sequence with the path recomputed from gFileFolderDownload.
	 */
	public void refreshList() {
		mConfigFile = getDownloadPath() + "down.cnf";
		mList.clear();
		mList = (ArrayList<DownloadData>) ObjectUtils
				.loadObjectData(mConfigFile);
		if (mList == null) {
			mList = new ArrayList<DownloadData>();
		}

		deleteNoPath();

		setDownloadingList();
		startDownload();
	}

	/**
	 * Type 2 tasks are looked up under the program download path, all others under the general
	 * download path. A task is dropped when path + saveFloder does not exist.
	 */
	private void deleteNoPath() {
		Iterator<DownloadData> sListIterator = mList.iterator();
		File file;
		while (sListIterator.hasNext()) {
			DownloadData data = sListIterator.next();
			if (data.type == 2) {
				String path = FileUtils.getProgramDownloadPath();
				String savePath = path + data.saveFloder;
				file = new File(savePath);
				if (!file.exists()) {
					sListIterator.remove();
				}
			}
			else
			{
				String path = FileUtils.getDownloadPath();
				String savePath = path + data.saveFloder;
				file = new File(savePath);
				if (!file.exists()) {
					sListIterator.remove();
				}
			}
		}
	}

	/**
	 * mList order decides who gets a slot. With canDownloadCount 1, only the first task that is
	 * running or waiting is taken; the loop returns there, and later entries keep their flags.
	 */
	public void setDownloadingList() {
		for (int i = 0; i < mList.size(); i++) {
			if (mList.get(i).running() || mList.get(i).getIsWaiting()) {
				mList.get(i).stop();	// A loaded task has no thread yet: startDownload starts it
				mList.get(i).setIsWaiting(false);
				downloadingList.add(mList.get(i));
				
				// Tasks saved as running or waiting are taken, and collection stops once
				// canDownloadCount are held.
				if(downloadingList.size() == canDownloadCount)
					return;
			}
		}
	}

	/**
	 * Only tasks that are not running are started, so repeated calls don't restart active
	 * downloads. Every started task reports to mHandler.
	 */
	public void startDownload() {
		for (DownloadData d : downloadingList)
			if (!d.running()) {
				d.start(mHandler, d, backEngine);
			}
	}
	
	/**
	 * First frees slots held by tasks that stopped, then fills free slots from waiting tasks in
	 * mList order and clears their waiting flag. Example: one slot, empty, with A and B waiting: A
	 * is added, and at B the slot is full, so the scan breaks and B stays waiting.
	 */
	public void refreshDownloadingList() {
		removePause();

		if (downloadingList.size() < canDownloadCount) {
			for (DownloadData d : mList) {
				if (d.getIsWaiting()) {    //是等待下载  
					if (downloadingList.size() < canDownloadCount && !downloadingList.contains(d)) {  //如果 下载列表没有超过正在下载数
						downloadingList.add(d);
						d.setIsWaiting(false);
					} else {
						break;
					}
				}
			}

			LogUtils.DebugLog("downloadingList.size()" + downloadingList.size());
			startDownload();
		} else {
			startDownload();
		}
	}

	/**
	 * Any slot task whose running() is false is removed from downloadingList only; its mList entry
	 * stays.
	 */
	private void removePause() {
		Iterator<DownloadData> sListIterator = downloadingList.iterator();
		while (sListIterator.hasNext()) {
			DownloadData data = sListIterator.next();
			if (!data.running()) {
				sListIterator.remove();
			}
		}
	}

	/**
	 * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
	 * that constructs the manager, and task messages are handled on that thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int isSizeChange = -1;
			switch (msg.what) {
			// The task leaves both lists, the list is saved, the free slot is refilled, and the UI
			// is always told.
			case 1001:	// 下载状态改变,需要删除
				DownloadData data = (DownloadData) msg.obj;
				remove(data);
				ObjectUtils.saveObjectData(mList, mConfigFile);

				if (downloadingList.contains(data))
					downloadingList.remove(data);
				refreshDownloadingList();
				
				mLastUpdateTime = System.currentTimeMillis();
				notifyUiDataChange(msg, isSizeChange);
				break;
			case 1002:	//下载进度变化
				// Throttled forward: if the last update was at 10,000 ms, progress at 14,000 is
				// dropped, while progress at 15,001 is forwarded and saved. Dropped messages are
				// never delivered later.
				isSizeChange = 1;
				long curTime = System.currentTimeMillis();
				if(curTime - mLastUpdateTime > mDelayTime){
					notifyUiDataChange(msg, isSizeChange);
					ObjectUtils.saveObjectData(mList, mConfigFile);
					mLastUpdateTime = System.currentTimeMillis();
				}
				break;
			// Success and failure free the slot and save, but don't notify the UI or refill; the
			// slot is refilled on the next refreshDownloadingList call.
			case 1003:	//下载成功
				DownloadData success = (DownloadData) msg.obj;
				if (downloadingList.contains(success))
					downloadingList.remove(success);
				
				ObjectUtils.saveObjectData(mList, mConfigFile);
				break;
			case 1004:	//下载失败
				DownloadData fail = (DownloadData) msg.obj;
				if (downloadingList.contains(fail))
					downloadingList.remove(fail);
				
				ObjectUtils.saveObjectData(mList, mConfigFile);
				break;
			case 1005:	//下载数据储存
				ObjectUtils.saveObjectData(mList, mConfigFile);
				break;
			}
		}
	};
	
	/**
	 * download_point comes from AodData or ChaptersData. Null or any other type yields 99999,
	 * which the add methods treat as "no download point".
	 */
	private int getDownoadPoint(GeneralBaseData data){
		if (data != null) {
			if (data instanceof AodData) {
				AodData aod = (AodData)data;
				return aod.download_point;
			}
			else if (data instanceof ChaptersData) {
				ChaptersData chp = (ChaptersData)data;
				return chp.download_point;
			}
		}
		return 99999;
	}

	/**
	 * Checks run in order: SD card, free space, download point, non-empty URL, already queued by
	 * URL, and name + ".mp3" anywhere under the download path. Each failure shows a toast. The
	 * result is the new task, the already queued task, or null.
	 */
	public DownloadData add(GeneralBaseData data, Context context) {
		DownloadData d = null;
		
		if(!CommUtils.HaveSdcard()){
			CommUtils.showToast(context, "请插入SD卡");
		}
		else if(!isHaveAvailableStorage())
		{
			Toast.makeText(context, "存储空间不足", Toast.LENGTH_LONG).show();
		}
		else if(getDownoadPoint(data) == 99999){      //没有下载真鉴权点
			Toast.makeText(context, "此资源暂不支持下载。", Toast.LENGTH_LONG).show();
		}
		else{      //有下载鉴权点
			if(!isCanDown(data)){
				Toast.makeText(context, "此资源暂不支持下载。", Toast.LENGTH_LONG).show();
				return d;
			}
			d = getDownloadData(data);
			if (d != null) {
				Toast.makeText(context, "下载队列中已经存在此任务。", Toast.LENGTH_LONG).show();
			} else {
				if(hasDownloaded(data.name + ".mp3", FileUtils.getDownloadPath())){      //下载目录下是否有次文件
					CommUtils.showToast(context, "您已下载过此文件");
					return d;
				}
				
				d = new DownloadData(data);
				mList.add(d);
				
				refreshDownloadingList();
				
				ObjectUtils.saveObjectData(mList, mConfigFile);
				CommUtils.showToast(context, "已经添加到下载列表");
			}
		}
		return d;
	}
	
	/**
	 * True if a queued task has the same download URL, or else if name + ".mp3" is found under the
	 * download path.
	 */
	public boolean isHaveLoad(GeneralBaseData data){
		boolean isHave = false;
		String url = "";
		if (data instanceof AodData) {
			AodData aod = (AodData)data;
			url = aod.download_url; 
		}
		else if(data instanceof ChaptersData){
			ChaptersData chapt = (ChaptersData)data;
			url = chapt.download_url;
		}
		for (int i = 0; i < mList.size(); i++) { //是否正在下载列表中
			if (mList.get(i).url.equals(url)) {
				isHave = true;	
			}
		}
		
		if(!isHave){    // 是否已下载（下载目录中）
			isHave = hasDownloaded(data.name + ".mp3", FileUtils.getDownloadPath());
		}
		return isHave;
	}
	
	/**
	 * Returns 1 when a task was added, -1 when it was already queued or on disk, and 0 when there
	 * is no download point or no URL. No SD card or space check is done here.
	 */
	public int addNoToast(GeneralBaseData data, Context context) {
		int ret = 0;
		
		if(getDownoadPoint(data) == 99999) {      //没有下载真鉴权点
			ret = 0;
		}
		else{
			if(!isCanDown(data)){
				ret = 0;
				return ret;
			}
			DownloadData d = getDownloadData(data);
			if (d != null) {
				ret = -1;
			} else {
				if(hasDownloaded(data.name + ".mp3", FileUtils.getDownloadPath())){
					ret = -1;
					return ret;
				}
				
				DownloadData d1 = new DownloadData(data);
				mList.add(d1);
				
				refreshDownloadingList();
				
				ObjectUtils.saveObjectData(mList, mConfigFile);
				ret = 1;
			}
		}
		return ret;
	}
	
	public int addNoToast(ArrayList<GeneralBaseData> dataList, Context context) {
		int ret = 0;
		
		if(!CommUtils.HaveSdcard()){
			ret = -10;
		}else{
			if(!isHaveAvailableStorage())
			{
				ret = -11;
			}else{
				ret = -1;
			
				for (int j = 0; j < dataList.size(); j++) {
					GeneralBaseData data = dataList.get(j);		
			
					if(getDownoadPoint(data) == 99999 && (!(data instanceof ProgramData) && !(data instanceof ToDownloadData))) {      //没有下载真鉴权点
				
					}
					else{
						if(!isCanDown(data)){
							
						}
						else{
							DownloadData d = getDownloadData(data);
							if (d == null) {
								if(!hasDownloaded(data, FileUtils.getDownloadPath())){
									ret = 1;
									DownloadData d1 = new DownloadData(data);
									mList.add(d1);
								}
							}
						}
					}
				}
				refreshDownloadingList();
			
				ObjectUtils.saveObjectData(mList, mConfigFile);
			}
		}
		return ret;
	}
	
	/**
	 * Same flow, but only ProgramData skips the download-point check, and each new task is built
	 * with radioData.
	 */
	public int addNoToast(ArrayList<GeneralBaseData> dataList, Context context, RadioData radioData) {
		int ret = 0;
		
		if(!CommUtils.HaveSdcard()){
			ret = -10;
		}else{
			if(!isHaveAvailableStorage())
			{
				ret = -11;
			}else{
				ret = -1;
			
				for (int j = 0; j < dataList.size(); j++) {
					GeneralBaseData data = dataList.get(j);		
			
					if(getDownoadPoint(data) == 99999 && !(data instanceof ProgramData)) {      //没有下载真鉴权点
				
					}
					else{
						if(!isCanDown(data)){
							
						}
						else{
							DownloadData d = getDownloadData(data);
							if (d == null) {
								if(!hasDownloaded(data, FileUtils.getDownloadPath())){
									ret = 1;
									DownloadData d1 = new DownloadData(data, radioData);
									mList.add(d1);
								}
							}
						}
					}
				}
				refreshDownloadingList();
			
				ObjectUtils.saveObjectData(mList, mConfigFile);
			}
		}
		return ret;
	}

	/**
	 * index is a position in mList (the getFileList order). The task is stopped and deleted before
	 * it leaves both lists, and the list is then saved. An index out of range only shows a toast.
	 */
	public void delete(int index, Context context) {
		if (index < mList.size() && index >= 0) {
			mList.get(index).stopAndDel();
			if (downloadingList.contains(mList.get(index)))
				downloadingList.remove(mList.get(index));
			mList.remove(index);
			ObjectUtils.saveObjectData(mList, mConfigFile);
		} else {
			Toast.makeText(context, "找不到此任务信息。", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Returns the internal list itself, so callers see later changes and any changes they make
	 * affect the manager.
	 */
	public ArrayList<DownloadData> getFileList() {
		return mList;
	}

	private DownloadData getDownloadData(GeneralBaseData data) {
		String url = "" ;
		if (data instanceof AodData) {
			AodData aod = (AodData)data;
			url = aod.download_url; 
		}
		else if(data instanceof ChaptersData){
			ChaptersData chapt = (ChaptersData)data;
			url = chapt.download_url;
		}
		else if(data instanceof ProgramData){
			ProgramData  prog = (ProgramData)data;
			url = prog.playback_url;
		}
		else if(data instanceof ToDownloadData)
		{
			url = data.url;
			
		}

		for (int i = 0; i < mList.size(); i++) {
			if (mList.get(i).url.equals(url)) {
				return mList.get(i);
			}
		}
		return null;
	}
	
	/**
	 * Uses the same URL choice, so any type outside the four handled ones always yields false.
	 */
	private boolean isCanDown(GeneralBaseData data) {
		String url = "" ;
		if (data instanceof AodData) {
			AodData aod = (AodData)data;
			url = aod.download_url; 
		}
		else if(data instanceof ChaptersData){
			ChaptersData chapt = (ChaptersData)data;
			url = chapt.download_url;
		}
		else if(data instanceof ProgramData){
			ProgramData  prog = (ProgramData)data;
			url = prog.playback_url;
		}
		else if(data instanceof ToDownloadData)
		{
			url = data.url;
			
		}

		if (TextUtils.isEmpty(url)) {
			return false;
		}
		else
		{
			return true;
		}
	}
	
	/**
	 * ProgramData is checked as getDownLoadName() + ".flv" under the program download path;
	 * anything else as name + ".mp3" under the general download path.
	 */
	private boolean hasDownloaded(GeneralBaseData data, String path) {
		boolean isHaveDown = true ;
		
		if(data instanceof ProgramData){
			ProgramData programData = (ProgramData)data;
			isHaveDown = hasDownloaded(programData.getDownLoadName() + ".flv", FileUtils.getProgramDownloadPath());
		}
		else{
			isHaveDown = hasDownloaded(data.name + ".mp3", FileUtils.getDownloadPath());
		
		}

		return isHaveDown;
	}
	
	/**
	 * Depth-first search through subfolders for an exact file-name match. A folder that listFiles
	 * cannot read counts as not containing the file.
	 */
	private boolean hasDownloaded(String fileName, String path) {
		File file;
		File[] files;
		boolean hasFile = false;

		file = new File(path);
		files = file.listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					if (hasDownloaded(fileName, files[i].getPath())) {
						hasFile = true;
						break;
					}
				} else {
					if (files[i].getName().equals(fileName)) {
						hasFile = true;
						break;
					}
				}
			}
		}

		return hasFile;
	}
	

	/**
	 * Makes sure the folder exists and ends with "/", so "down.cnf" can be appended directly.
	 */
	private static String getDownloadPath() {
		String ret = AnyRadioApplication.gFileFolderDownload + "/";
		CommUtils.makesureFileExist(ret);
		return ret;
	}

	/**
	 * If the slots are full, the oldest slot holder (index 0) is stopped and marked waiting so it
	 * can resume later. With one slot, that frees room and the new task starts at once.
	 */
	public void start(Handler handler, DownloadData downloadData) {
		setUiHandler(handler);
		downloadData.setIsWaiting(true);
		if (downloadingList.size() >= canDownloadCount) {
			downloadingList.get(0).stop();
			downloadingList.get(0).setIsWaiting(true);
			downloadingList.remove(0);
		}
		if (downloadingList.size() >= canDownloadCount) {
			refreshDownloadingList();
		}
		else {
			downloadingList.add(downloadData);
			startDownload();
		}
	}

	/**
	 * Clearing the waiting flag keeps refreshDownloadingList from picking this task again, so the
	 * freed slot goes to the next waiting task.
	 */
	public void stop(DownloadData downloadData) {
		downloadData.stop();
		downloadData.setIsWaiting(false);
		if (downloadingList.contains(downloadData))
			downloadingList.remove(downloadData);
		refreshDownloadingList();
	}
	
	/**
	 * True when the list holds zero or one task.
	 */
	public boolean isShowNotify() {
		if (mList.size() <= 1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * All waiting flags are cleared first, so the final refresh finds nothing to start.
	 */
	public void stopAll() {
		DownloadData downloadData ;
		for (int i = 0; i < mList.size(); i++) {
			downloadData = mList.get(i);
			downloadData.stop();
			downloadData.setIsWaiting(false);
		}
		for (int i = 0; i < downloadingList.size(); i++) {
			downloadingList.get(i).stop();
		}
		downloadingList.clear();
		refreshDownloadingList();
	}
	
	/**
	 * Stops every task and marks only those whose saveFloder equals albumName as waiting. Nothing
	 * starts here; a later refreshDownloadingList drops the stopped slot holders and picks the
	 * album's tasks in list order.
	 */
	public void setAlbumWait(String albumName) {
		DownloadData downloadData ;
		for (int i = 0; i < mList.size(); i++) {
			downloadData = mList.get(i);
			downloadData.stop();
			if (downloadData.saveFloder.equals(albumName)) {
				downloadData.setIsWaiting(true);
			}
			else {
				downloadData.setIsWaiting(false);
			}
		}
	}
	
	/**
	 * Free bytes are available blocks times block size. With 4096-byte blocks, 7,680 blocks gives
	 * exactly 31,457,280 bytes and fails, because the test is strict.
	 */
	public boolean isHaveAvailableStorage(){   
		String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath(); 
		StatFs fs = new StatFs(sdPath);   
		long blocks = fs.getAvailableBlocks();
		long blockSize = fs.getBlockSize();
		
		long storage  = blocks * blockSize;
		if(storage > LOW_SPACE_THRESHOLD)
			return true;
		else
			return false;
	}
}
