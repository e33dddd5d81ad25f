/*
 * Manages one download task: it picks a free local file path for an audio item, then start() runs
 * a background thread that fetches the item. Plain items are fetched over HTTP into a preallocated
 * .tmp file that can resume by byte range. Type 2 recordings instead read an M3U8 playlist, pull
 * AAC ADTS frames out of each segment and rewrite them as FLV audio tags. Start, progress,
 * completion, failure and stop are posted to the caller's Handler as the MsgWhat codes, with the
 * task as the message object. The worker thread and callers share isRunning, curSize and fileSize:
 * stop() and stopAndDel() only clear isRunning, and the download loops poll it to end early, while
 * failed attempts are retried once a second up to MAXCOUNT times.
 */
package InternetRadio.all.downloadmanager;

import InternetRadio.all.SolteTroMainActivity;
import InternetRadio.all.R;
import InternetRadio.all.bean.AnyRadio_M3u8List;
import InternetRadio.all.bean.RecordItemBean;
import InternetRadio.all.lib.AnyRadioApplication;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.soltetro.protocol.AlbumData;
import cn.soltetro.protocol.AodData;
import cn.soltetro.protocol.AodListData;
import cn.soltetro.protocol.BaseData;
import cn.soltetro.protocol.ChaptersData;
import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.ProgramData;
import cn.soltetro.protocol.RadioData;
import cn.soltetro.protocol.RecordListData;
import cn.soltetro.utils.AlbumMessageData;
import cn.soltetro.utils.SolteTroConfig;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.DownLoadRecordManager;
import cn.soltetro.utils.FileUtils;
import cn.soltetro.utils.HttpProtocolThread;
import cn.soltetro.utils.LogUtils;
import cn.soltetro.utils.PlaybackEngine;
import cn.soltetro.utils.ToDownloadData;

import com.weibo.android.ui.BASE64Encoder;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.Vector;

@SuppressLint("UseValueOf")
public class DownloadData extends BaseData
{
    /**
     * Handler message codes run from 1000 to 1005 in declaration order; each is derived from the
     * previous one, so inserting a code shifts every code after it.
     */
    public final static int MsgWhatStart = 1000; // 开始下载
    
    public final static int MsgWhatCompleted = MsgWhatStart + 1; // 下载完成
    
    public final static int MsgWhatDownloadInfo = MsgWhatCompleted + 1; // 下载进度更新
    
    public final static int MsgWhatFailed = MsgWhatDownloadInfo + 1; // 下载失败
    
    public final static int MsgWhatStoped = MsgWhatFailed + 1; // 停止下载完成
    
    public final static int MsgWhatGetFileLengthFailed = MsgWhatStoped + 1; // 获取文件长度失败
    
    private static final long serialVersionUID = 1L;
    
    /**
     * The suffix is added to the full .mp3 path, so the working file for moon.mp3 is moon.mp3.tmp;
     * HTTP downloads rename it on completion, while recordings copy its tags into the .flv path.
     */
    private final static String ExtTmpFile = ".tmp"; // 临时文件扩展名
    
    private final static String ExtDownFile = ".mp3"; // 默认下载扩展名
    private final static String ExtDownFlvFile = ".flv"; // 下载扩展名
    
    /**
     * Cap on attempts in start(); with the one-second pause between attempts, a failing task gives
     * up after about 40 seconds of retries.
     */
    private final static int MAXCOUNT = 40;
    
    /**
     * For HTTP downloads this counts bytes written; for type 2 recordings it counts finished
     * playlist segments, which is also where a later attempt resumes.
     */
    public int curSize = 0; // 当前已下载大小
    
    /**
     * Total bytes for HTTP downloads, or the number of playlist segments for recordings; it stays
     * 0 until an attempt learns it, which keeps isDownloadComplete false.
     */
    public int fileSize = 0; // 文件大小
    
    public String showSize = "";
    
    /**
     * Final .mp3 path, chosen in the constructor so that neither it nor its .flv sibling already
     * exists.
     */
    private String savePath = "";// moon.mp3
    
    public String saveFloder = "";
    /**
     * Written by callers through stop() and by the worker thread; the download loops check it
     * between reads or segments to end early.
     */
    private boolean isRunning = false; // 下载线程是否正在执行
    
    /**
     * Shares savePath's base name and numbered suffix; recordings are assembled here by produce().
     */
    private String saveFlvPath = ""; // 转化之后的flv保存路径
    
    DownloadData param = null;
    
    /**
     * 是添加数据的类型 0：点播 1：下载 2：录播
     */
    public int type = -1;
    
    public boolean mIsDelete; //判断是否有 数据被删除
    
    private boolean isWaiting = true;
    
    /**
     * Sent back as the second int of every Handler message, so the receiver can find the matching
     * list row.
     */
    public int index = -1; // 点播传 -1 单击下载列表传具体点
    
    /**
     * Set by stopAndDel(); whichever code path sees the task end removes the .tmp file while this
     * is set.
     */
    private boolean isStopAndDelete; // 停止下载的时候删除掉本地缓存文件
    
    /**
     * Attempts made by the current start() thread; reset to zero on each new start.
     */
    private int recount = 0; // 重试
    
    /**
     * Running total in milliseconds of the frame deltas written by writeFile; produce() turns it
     * into the FLV duration and resets it.
     */
    private int flvStandardTimeStamp = 0;
    /**
     * Per-frame time step in milliseconds, computed after each frame and applied to the next one,
     * so it carries over from one segment to the next.
     */
    private int timestamp = 0;
    
    /**
     * 19-byte FLV audio tag holding the AAC sequence header; it is built from the first ADTS frame
     * seen and written by produce() ahead of the frame tags.
     */
    private byte flvRealFile[] = null; // flv 真实文件头
    
    /**
     * Copies id, name, URL, size text and type from one of four item classes, with album details
     * for chapter and to-download items. Then picks non-colliding .mp3 and .flv paths, makes sure
     * the folder exists and saves the item under savePath. Items of any other class leave these
     * fields at their defaults but still get paths and are saved.
     */
    public DownloadData(GeneralBaseData data)
    {
        AlbumMessageData albumMsg = new AlbumMessageData();
        if (data instanceof AodData)// 点播数据：data->id,name,download_url,download_url,size
        {
            AodData d = (AodData)data;
            id = d.id;
            name = d.name;
            url = d.download_url;
            saveFloder = "";
            type = 0;
            showSize = d.size;
        }
        else if (data instanceof ChaptersData) // 下载数据：data->id,name,download_url,size,album
        {
            ChaptersData d = (ChaptersData)data;
            id = d.id;
            name = d.name;
            url = d.download_url;
            // Album items go into a subfolder named after the album, with path separators replaced
            // by toFileName.
            saveFloder = toFileName(((AlbumData)d.album).name) + File.separator;
            showSize = d.size;
            type = 1;
            albumMsg.id = ((AlbumData)d.album).id;
            albumMsg.logo = d.album.logo;
            albumMsg.url = ((AlbumData)d.album).url;
        }
        else if (data instanceof ProgramData) // 录播数据：data->id,name,playback_url,Radio
        {
            ProgramData d = (ProgramData)data;
            id = d.id;
            name = d.name;
            url = d.playback_url;
            saveFloder = toFileName(((RadioData)d.radio).name) + File.separator;
            showSize = "";
            type = 2;
        }
        else if (data instanceof ToDownloadData) // 下載任務
        {
            ToDownloadData d = (ToDownloadData)data;
            id = d.id;
            name = d.name;
            url = d.url;
            saveFloder = toFileName(d.albumName) + File.separator;
            showSize = d.size;
            type = 1;
            albumMsg.id = d.albumId;
            albumMsg.logo = d.albumLogo;
            albumMsg.url = d.albumUrl;
        }
        // Both paths share one base name, so the collision loop below moves them together.
        String path = FileUtils.getDownloadPath();
        String fileName = toFileName(name);
        savePath = path + saveFloder + fileName + ExtDownFile;
        
        saveFlvPath = path + saveFloder + fileName + ExtDownFlvFile;        
        
        // 如果目标下载文件已经存在，则重命名
        int i = 1;
        // Appends (1), (2), and so on until neither the .mp3 nor the .flv name is taken: if
        // moon.mp3 exists the task uses moon(1).mp3 and moon(1).flv, and if moon(1).mp3 exists
        // too, moon(2).
        while (true)
        {
            
            File file = new File(savePath);
            
            if (file.exists() == false && new File(saveFlvPath).exists() == false)
            {
                break; 
            }
            
            savePath = path + saveFloder + fileName + "(" + i + ")" + ExtDownFile;
            saveFlvPath = path + saveFloder + fileName + "(" + i + ")" + ExtDownFlvFile;
            i++;
        }
        // The folder has to exist before any .tmp file is opened inside it.
        CommUtils.makesureFileExist(path + saveFloder);
        
        if (saveFloder != null)
        {
            // Hands the folder path to the album record filled above; for items without album data
            // its fields stay unset.
            albumMsg.SetMessage(path + saveFloder);
        }
        
        // Saved under the final savePath, which is only settled once the renaming loop has
        // finished.
        DownloadCacheManager.saveGData(data, savePath); // 保存xml
        
    }
    
    
    /**
     * Works like the one-argument form except for recorded programs. Their name comes from
     * getDownLoadName, and their folder and album fields come from the given radio rather than the
     * program. Their files go under the program download root instead of the general one.
     */
    public DownloadData(GeneralBaseData data,RadioData radioData)
    {
        AlbumMessageData albumMsg = new AlbumMessageData();
        String path = FileUtils.getDownloadPath();
        if (data instanceof AodData)// 点播数据：data->id,name,download_url,download_url,size
        {
            AodData d = (AodData)data;
            id = d.id;
            name = d.name;
            url = d.download_url;
            saveFloder = "";
            type = 0;
            showSize = d.size;
        }
        else if (data instanceof ChaptersData) // 下载数据：data->id,name,download_url,size,album
        {
            ChaptersData d = (ChaptersData)data;
            id = d.id;
            name = d.name;
            url = d.download_url;
            saveFloder = toFileName(((AlbumData)d.album).name) + File.separator;
            showSize = d.size;
            type = 1;
            albumMsg.id = ((AlbumData)d.album).id;
            albumMsg.logo = d.album.logo;
            albumMsg.url = ((AlbumData)d.album).url;
        }
        else if (data instanceof ProgramData) // 录播数据：data->id,name,playback_url,Radio
        {
        	 ProgramData d = (ProgramData)data;
        	   id = d.id;
               name = d.getDownLoadName();
             
               
               url = d.playback_url;
               saveFloder = toFileName(radioData.name) + File.separator;
               showSize = "";
               type = 2;
               albumMsg.id = radioData.id;
               albumMsg.logo = radioData.logo;
               
               // Replaces the general root only for programs, so recordings are kept under their
               // own root.
               path = FileUtils.getProgramDownloadPath();
        }
      
        String fileName = toFileName(name);
        savePath = path + saveFloder + fileName + ExtDownFile;
        saveFlvPath = path + saveFloder + fileName + ExtDownFlvFile;
        
        // 如果目标下载文件已经存在，则重命名
        int i = 1;
        // Same numbered-suffix search as the other constructor, run against whichever root was
        // selected.
        while (true)
        {
            
            File file = new File(savePath);
            
            if (file.exists() == false && new File(saveFlvPath).exists() == false)
            {
                break;
            }
            savePath = path + saveFloder + fileName + "(" + i + ")" + ExtDownFile;
            saveFlvPath = path + saveFloder + fileName + "(" + i + ")" + ExtDownFlvFile;
            i++;
        }
        CommUtils.makesureFileExist(path + saveFloder);
        
        if (saveFloder != null)
        {
            albumMsg.SetMessage(path + saveFloder);
        }
        
        DownloadCacheManager.saveGData(data, savePath); // 保存xml
        
    }
    
    
    /**
     * Turns a display name into a single path segment: the platform separator and '/' both become
     * '_', so "a/b" yields "a_b". The names "." and ".." become "_" and "__" so they cannot stand
     * for the current or parent folder. A null name is returned as null.
     */
    private static String toFileName(String s)
    {
        if (s == null)
        {
            return null;
        }
        String n = s.replace(File.separatorChar, '_').replace('/', '_');
        if (n.equals(".") || n.equals(".."))
        {
            n = n.replace('.', '_');
        }
        return n;
    }
    
    public void setIsWaiting(boolean mIsWaiting)
    {
        this.isWaiting = mIsWaiting;
    }
    
    public boolean getIsWaiting()
    {
        return isWaiting;
    }
    
    public boolean running()
    {
        return isRunning;
    }
    
    /**
     * Requires a known positive size, so a task that has never reached the server is never
     * complete; the test works the same for byte counts and segment counts.
     */
    public boolean isDownloadComplete()
    {
        return fileSize > 0 && curSize >= fileSize;
    }
    
    public String getSavePath()
    {
        return savePath;
    }
    
    public String getSaveFlvPath()
    {
        return saveFlvPath;
    }
    
    /**
     * The working file is the final .mp3 path plus .tmp.
     */
    private String getSaveTempPath()
    {
        return getSavePath() + ExtTmpFile;
    }
    
    /**
     * Moves the finished .tmp file onto the .mp3 name; File.renameTo reports failure by returning
     * false rather than throwing.
     */
    private boolean renameToDownloadComplete()
    {
        File f1 = new File(getSaveTempPath());
        File f2 = new File(savePath);
        boolean ret = f1.renameTo(f2);
        LogUtils.DebugLog("DownloadData renameToDownloadComplete tmp: " + getSaveTempPath());
        LogUtils.DebugLog("DownloadData renameToDownloadComplete savePath: " + savePath);
        LogUtils.DebugLog("DownloadData renameToDownloadComplete ret: " + ret);
        return ret;
    }
    
    /**
     * Handles three cases. A task that is already complete only posts MsgWhatCompleted again and
     * re-registers its file (the .flv for recordings), and a running task is left alone. Otherwise
     * a low-priority thread repeats attempts until one returns a non-negative result or the task
     * completes. Attempts return 0 when finished or stopped, -1 when no length was obtained and -2
     * on an error while running, so -1 and -2 lead to another attempt.
     */
    public void start(final Handler handler,final DownloadData param,final PlaybackEngine backEngine)
    {
        if (isDownloadComplete()) // 单击下载列表，下载完成的用户，直接发完成消息
        {
            sendMsg2UI(handler, param, MsgWhatCompleted, curSize, fileSize);
            //flv格式播放用flv地址
            if(param.type == 2){
            	DownLoadRecordManager.getInstance().add(saveFlvPath);
            }else{
            	DownLoadRecordManager.getInstance().add(savePath);
            }
           
        }
        else if (isRunning == false)
        {
            // Set before the thread starts, so a second start() call in the meantime already sees
            // the task as running.
            recount = 0;
            isRunning = true;
            new Thread()
            {
                public void run()
                {
                    CommUtils.setThreadPriorityLow();
                    int ret = -2;
                    do
                    {
                    	 //录播类型采用区分
                    	if(param.type == 2){
                    		ret = startDownloadPlayBack(handler, param,backEngine);
                    	}else{
                    		ret = startDownload(handler, param);
                    	}
                      
                        if (ret >= 0 || isDownloadComplete())
                        {
                            break;
                        }
                        isRunning = true; // 等待重试时仍在运行：stop() 可停止，start() 不再开新线程
                        try
                        {
                            sleep(1000);
                        }
                        catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                        recount += 1;
                        // Gives up after MAXCOUNT attempts, or when stop() cleared the flag during
                        // the one-second pause; a pending delete is done here because no further
                        // attempt will run.
                        if (recount >= MAXCOUNT || isRunning == false)
                        {
                            isRunning = false;
                            if (isStopAndDelete)
                            {
                                FileUtils.deleteFileOrPath(getSaveTempPath());
                            }
                            break;
                        }
                        else
                        {
                            isRunning = true;
                        }
                    } while (true);
                };
            }.start();
            
        }
    }
    
    /**
     * Only clears the flag; the worker sees it at its next check, so the thread may still be
     * writing after this returns.
     */
    public void stop()
    {
        if (isRunning)
        {
            isRunning = false;
        }
    }
    
    /**
     * If a worker is active, that worker deletes the .tmp file on its way out; if none is, the
     * file is removed right away.
     */
    public void stopAndDel()
    {
        isStopAndDelete = true;
        if (isRunning)
        {
            isRunning = false;
        }
        else
        {
            FileUtils.deleteFileOrPath(getSaveTempPath());
        } 
    } 
    
    /**
     * Opens the .tmp file in append mode, so a resumed recording adds tags after those already
     * written. Returns null if the file cannot be opened, and writeFile and produce then do
     * nothing.
     */
    private FileOutputStream createFile(){
    	FileOutputStream fosRecord= null;
    	try {
		 fosRecord= new FileOutputStream(getSaveTempPath(),true);
	} catch (FileNotFoundException e1) {
		LogUtils.PST(e1);
	}
		
    	return fosRecord;
    }
    /**
     * Writes one FLV audio tag: tag type byte, 3-byte big-endian body size, 3-byte timestamp,
     * timestamp-extension byte and three stream-id bytes. Then come the regHeadFlag byte, frame
     * and the 4-byte previous-tag size. length is the body size, meaning the flag byte plus frame,
     * so the trailing size is length plus the 11 header bytes.
     */
    public void writeFile(byte frame[],int length,int regHeadFlag,int timeStamp,FileOutputStream fosRecord){
    	
    	
    	try { 
    		   
					 if (fosRecord != null)
		   	        {
		   	         	fosRecord.write(8);//音频标签类型
		   	         	byte[] framesize = new byte[3];//数据宽度
		   	         	int temp = length;
		   	         	for (int l = framesize.length - 1; l > -1; l--)
		   	         	{
		   	         		// Each pass keeps the lowest byte through byteValue and shifts right
		   	         		// by 8, filling from the end: length 373 (0x175) is written as 00 01
		   	         		// 75.
		   	         		framesize[l] = (new Integer(temp & 0xFFFF)).byteValue();
		   	         		temp >>= 8;
		   	         	}
		   	         	fosRecord.write(framesize);		   	         	
		   	         	
		   	         	byte[] timeHeader = new byte[3]; //时间戳
		   	         	// timeStamp is a delta; the tag carries the running total in milliseconds,
		   	         	// so tags from successive segments keep increasing.
		   	         	flvStandardTimeStamp += timeStamp;
		   	         	temp = flvStandardTimeStamp;
		   	         	for (int k = timeHeader.length - 1; k > -1; k--)
		   	         	{
		   	         		timeHeader[k] = new Integer(temp & 0xFFFF).byteValue();
		    				temp >>= 8;
		   	         	}
		   	         	fosRecord.write(timeHeader);
		   	         	
		   	         	fosRecord.write(0); //时间戳扩展
		   	         	
		   	         	//逻辑ID
		   	         	fosRecord.write(0);
		   	         	fosRecord.write(0);
		   	         	fosRecord.write(0);
		   	         	 
		   	         	fosRecord.write(regHeadFlag);//音频包头标志	0xAF	0x00	0x12 0x10
		   	         	
		   	         	fosRecord.write(frame);//有效数据
		   	         	
		   	         	byte[] metainsize = new byte[4];//数据宽度
		   	         	temp = length + 11;
		
		   	         	 
		   	         	for (int i = metainsize.length - 1; i > -1; i--)
		   	        	 {
		   	                 metainsize[i] = (new Integer(temp & 0xFFFF)).byteValue();
		   	                 temp >>= 8;
		   	             }
		   	         	 fosRecord.write(metainsize);
		   	        }	
					 
		} catch (Exception e) {
			 e.printStackTrace();
		}
        	
    	
    }
    
    /**
     * Finishes a recording by closing the tag file and writing into the .flv path, then deleting
     * the .tmp file. The .flv gets the metadata header backEngine builds from the duration, then
     * the AAC sequence-header tag, then the collected frame tags. When no time has accumulated,
     * the tags are dropped and only the .tmp file is deleted. Exceptions are logged, not rethrown.
     */
    private void produce(FileOutputStream fosRecord,PlaybackEngine backEngine){
    	try {
    	 if (fosRecord != null)
         {
    		 fosRecord.close();
    		 LogUtils.d("getSaveTempPath() " + getSaveTempPath());
    		 File file = new File(getSaveTempPath());           
          	 FileInputStream fis = new FileInputStream(file);
           	 DataInputStream din = new DataInputStream(fis);
           	// Opened in append mode, so running again on the same path adds after any existing
           	// content.
           	FileOutputStream recordput= new FileOutputStream(getSaveFlvPath(),true);
           	
           	 // The duration is the IEEE-754 bit pattern of the seconds value as hex text: 90500 ms
           	 // is 90.5 s, whose bits print as 4056a00000000000, and hexStringToBytes turns that
           	 // back into the eight bytes the header needs.
           	 String duration = Long.toHexString(Double.doubleToLongBits(flvStandardTimeStamp / 1000.0));
           	LogUtils.d("flvStandardTimeStamp() " + flvStandardTimeStamp);
           	if(flvStandardTimeStamp != 0){
	           	byte[] hexDur = backEngine.hexStringToBytes(duration);
	           	// Reset so the next recording through this task starts its clock at zero.
	           	flvStandardTimeStamp = 0;
	           	
	           	//写flv 元数据包
	           	 recordput.write(backEngine.GetFlvStandardHeader(hexDur));
	           	 
	           	//写入flv真实文件头
	           	recordput.write(flvRealFile);
	           	 
		         long fileLen =   file.length();
	         	
	    
	         	// Copies in 1024-byte blocks while fileLen tracks what remains, and the last block
	         	// under 1024 bytes is sized exactly: 2500 bytes copy as 1024, 1024 and 452.
	         	while (true) {
	    
	         		 byte[] data ;
	         		if (fileLen < 1024) {
	         			data = new byte[(int)fileLen];
	         			din.read(data);
			            recordput.write(data);
	    
	    
	         			break;
	         		}
	    
	         		data = new byte[1024];
	         		fileLen -= 1024;
	         		if (din.read(data) == -1) {
	         			break;
	         		}
	         		 recordput.write(data);
	         	}
	         	
	         	
	         	if(fis != null){
	         	fis.close();
	         	}
				if(din != null) din.close();
	          	if (recordput != null)
	          	{
	          		recordput.close();
	          	}
	           	
	           	
	         	if(file.exists()){
		         	file.delete();
	         	}

           	}else{
           		 file = new File(getSaveTempPath());  
           		
           		if (file.exists())
		      	{
           			file.delete();
		      	}
           		
           		
           		if(fis != null){
			         	fis.close();
			     }
	         
				if(din != null) din.close();
				if (recordput != null)
			      {
					recordput.close();
			      }
           	}
           	
           	
         }
			} catch (Exception e) {
				LogUtils.PST(e);
			}
    }
    
   
    
    /**
     * Downloads a recording in two stages. First it reads the whole playlist by its Content-Length
     * and collects segment URIs with the #EXTINF duration before each one. Then, for each segment
     * from curSize on, it fetches the segment, scans for ADTS frame headers and appends each frame
     * to the .tmp file as an FLV tag. After the loop produce() builds the .flv and completion is
     * posted; a stop seen between segments returns 0 with MsgWhatStoped instead.
     */
    @SuppressLint("UseValueOf")
    private int startDownloadPlayBack(Handler handler, DownloadData param,PlaybackEngine backEngine)
    {
      FileOutputStream fosRecord = createFile();
	   	    	
		Vector<AnyRadio_M3u8List> iM3uUrlItems = new Vector<AnyRadio_M3u8List>();//用来存放ts地址等信息
        int ret = 0;
        // Covers the four header bytes read after the two sync bytes, so one frame advances
        // getSize by frameLen + 6 in total.
        final int TempSize = 4;
        
        sendMsg2UI(handler, param, MsgWhatStart, 0, 0);
        LogUtils.d("DownloadData startDownload url " + url);
        try
        {
        	//添加音频参数信息
        	int nChannels = 0;//音频参数
        	// Stays 0 until the first ADTS header has supplied the channel and sample-rate values
        	// for flvRealFile.
        	int m_getInitPara = 0;
        	int aacSample_Index = 0;//音频参数
            byte[] frame = null; 
           
        	
            URL myUrl = new URL(url);
            HttpURLConnection mycon ;
        	if(SolteTroConfig.isAllow())
    		{
    			Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(SolteTroConfig.proxyHost, SolteTroConfig.proxyPort));
    			mycon = (HttpURLConnection)myUrl.openConnection(proxy);
    			// The proxy credentials from config go out as HTTP Basic authentication in the
    			// Proxy-Authorization header.
    			String encodedLogin = BASE64Encoder.encode(SolteTroConfig.headerString.getBytes());
    			mycon.setRequestProperty("Proxy-Authorization", "Basic " + encodedLogin);	
    		}else{
    			mycon = (HttpURLConnection) myUrl.openConnection();
    		}
        	
            mycon.setConnectTimeout(30000);
            mycon.setReadTimeout(30000);
            mycon.setInstanceFollowRedirects(true);
            int size = 0;
             
           
            
            int code = mycon.getResponseCode();
            if (code == 206 || code == 200)
            {
            	size = mycon.getContentLength();
            	
                LogUtils.DebugLog("DownloadData getFileLength size: " + size + " curSize " + curSize);
                if (size <= 0)
                {
                    sendMsg2UI(handler, param, MsgWhatGetFileLengthFailed, 0, 0);
                    isRunning = false;
                    return -1;
                }
                
                InputStream is = mycon.getInputStream();
                // The playlist is read in one piece of exactly Content-Length bytes, which is why
                // a missing or zero length aborts the attempt with -1.
                byte[] urlContent = new byte[size];
                DataInputStream inputStream = new DataInputStream(is);
                double tsTimeStamp = 0;
                inputStream.readFully(urlContent);
                String url_Content = new String(urlContent);
                InputStream inputStreamParaContent;//存放播放地址内容
                
                inputStreamParaContent = new ByteArrayInputStream(url_Content.toString().getBytes());
                InputStreamReader readContent = new InputStreamReader(inputStreamParaContent);
                BufferedReader readContent1 = new BufferedReader(readContent);

                String tempString2;
                while( ( tempString2=readContent1.readLine() ) != null )
                {
                	//解析地址信息
                	if (tempString2.indexOf("#") >= 0)//规范文件
                	{
                		if(CommUtils.existIgnoreCase(tempString2, "#EXTINF"))
                		{
                			int time = tempString2.indexOf(":");
                			// For "#EXTINF:10.0," the text after the colon minus its last
                			// character is "10.0"; if that parses as 0, the whole remainder is
                			// tried as an integer. The value applies to the URI lines that follow
                			// until the next #EXTINF.
                			tsTimeStamp = CommUtils.StringToDouble(tempString2.substring(time+1,tempString2.length()-1));
                			if(tsTimeStamp == 0)
                			{
                				tsTimeStamp = CommUtils.convert2int(tempString2.substring(time+1,tempString2.length()));
                			}
                		}
                        CommUtils.existIgnoreCase(tempString2, "#EXT-X-ENDLIST");
                	} 
                	else
                	{	 
                		// Lines without '#' are segment URIs; a line is added only when
                		// HttpProtocolThread.sameDataM3u8 returns false for it against the list
                		// built so far.
                		if(!HttpProtocolThread.sameDataM3u8(tempString2, iM3uUrlItems))
                		{
                            AnyRadio_M3u8List tmpItem = new AnyRadio_M3u8List();
                            tmpItem.M3u8FileID = tempString2;
                            tmpItem.timeStamp = tsTimeStamp;
                            iM3uUrlItems.addElement(tmpItem);
                		}
                	}
                	
                }
                
                if (is != null)
                {
                    is.close();
                }
                
                if (inputStream != null)
                {
                    inputStream.close();
                }
                
                if (mycon != null)
                {
                    mycon.disconnect();
                }
                
                // From here on fileSize is a segment count, and the loop starts at curSize,
                // skipping segments finished in an earlier attempt.
                fileSize = iM3uUrlItems.size();
                
                LogUtils.d("DownloadData 发出文件个数");
                sendMsg2UI(handler, param, MsgWhatDownloadInfo, curSize, iM3uUrlItems.size());  
                for(int loop = curSize; loop < iM3uUrlItems.size();loop++){
                	// The stop check runs only before each segment, so a segment already being
                	// read is finished before the stop takes effect.
                	if(isRunning == false){
                		sendMsg2UI(handler, param, MsgWhatStoped, 0, 0);
                		isRunning = false;
                		if (isStopAndDelete)
                		{
                			FileUtils.deleteFileOrPath(getSaveTempPath());
                		}
                		return ret;
                	}
                	
                	AnyRadio_M3u8List tmpItem = iM3uUrlItems.get(loop);
                	
                	if(TextUtils.isEmpty(tmpItem.M3u8FileID)){
                		continue;
                	}else{
                		
                		 String totalUrlString ;
                        
                         if(CommUtils.existIgnoreCase(tmpItem.M3u8FileID, "http://") || CommUtils.existIgnoreCase(tmpItem.M3u8FileID, "https://"))//遇到后面的地址为绝对路径的情况
                         {
                        	 totalUrlString = tmpItem.M3u8FileID;
                         }
                         else
                         {
                      	    String path ="";
                   		    // Here url is still the playlist field; the local URL declared below
                   		    // hides it only from its declaration onward.
                   		    int count = url.lastIndexOf("/");
                   		    if(count >=0)
                   		    {
                   	    		path = url.substring(0,count);
                   	    	}
                	    	 totalUrlString = path + "/" + tmpItem.M3u8FileID;
                         }
                        
                        URL url = new URL(totalUrlString);
                        
                        HttpURLConnection hc;
                      	
                    	 
                    	if(SolteTroConfig.isAllow())
                		{
                			Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(SolteTroConfig.proxyHost, SolteTroConfig.proxyPort));
                			hc = (HttpURLConnection)url.openConnection(proxy);
                			String encodedLogin = BASE64Encoder.encode(SolteTroConfig.headerString.getBytes());
                			hc.setRequestProperty("Proxy-Authorization", "Basic " + encodedLogin);	
                		}else{
                			hc = (HttpURLConnection) url.openConnection();
                		}
                        
                    	hc.setInstanceFollowRedirects(true);
                    	 int code1 = hc.getResponseCode();
                         if (code1 == 206 || code1 == 200)
                         {   
                        	 
                        	   // The segment size is the total after the slash in Content-Range
                        	   // when that header is present, otherwise Content-Length; a segment
                        	   // without a positive size is skipped and curSize does not advance
                        	   // for it.
                        	   String range = hc.getHeaderField("Content-Range");
                        	   int rangeSize = 0 ;
                        	    if(!TextUtils.isEmpty(range)){
                                	String v[] = range.split("/");
                                	if(v.length>=2)
                                	{
                                		rangeSize = CommUtils.convert2int(v[1]);
                                	}
                                }else{
                                	 rangeSize = hc.getContentLength();
                                }
                        	    
                        	 if (rangeSize <= 0)
                             {
                        		 hc.disconnect();
                        		 continue;
                             }
                        	 
                        	 InputStream tsStream = hc.getInputStream();
                           	 DataInputStream is_input = new DataInputStream(tsStream);
                           	 
                           	 int getSize = 0;//本次录音中累计读取的字节数
                        	 // Reads two bytes at a time, looking for a run of twelve 1 bits as
                        	 // the ADTS sync word; getSize counts bytes consumed, so the scan ends
                        	 // once the segment size is reached.
                        	 do
                        	 {
                        
                        		 
                        		 frame = null; 
	                    			
	                        		// Each byte becomes an 8-character bit string by left-padding
	                        		// with zeros, for example 5 becomes 00000101, so fixed
	                        		// substring positions line up with header bits.
	                        		String para = Integer.toBinaryString(is_input.read());
	                            	
	                            	while(para.length()<8){
	                            		para = "0" + para;
	                            	}
	                        		
	                            	String para2 = Integer.toBinaryString(is_input.read());
	                            	
	                            	while(para2.length()<8){
	                            		para2 = "0" + para2;
	                            	}
	                            	
	                            	String seqsyncHeader = para + para2;
	                            	
	                            	String syncString = seqsyncHeader.substring(0,12);
	                            	
	                            	getSize+=2;
	                            	
	                            	if(syncString.equals("111111111111")){
	                            		
	                            		para = Integer.toBinaryString(is_input.read());
		                            	
		                            	while(para.length()<8){
		                            		para = "0" + para;
		                            	}
		                        		
		                            	 para2 = Integer.toBinaryString(is_input.read());
		                            	
		                            	while(para2.length()<8){
		                            		para2 = "0" + para2;
		                            	}
		                            	
		                            	String seqPara = para + para2;
		                            	
		                            	// In the two bytes after the sync pair, bits 2 to 5 hold
		                            	// the ADTS sampling-frequency index and bits 7 to 9 the
		                            	// channel configuration.
		                            	String sample_index= seqPara.substring(2,6);
		                            	int intsample_index = Integer.valueOf(sample_index, 2);
		                            	
		                            	
		                            	String aacchannel = seqPara.substring(7,10);
		                            	
		                            	
		                            	// Built only once per task: the first frame's values are
		                            	// assumed to hold for the whole recording.
		                            	if(m_getInitPara == 0){
		                            		
		                            		m_getInitPara = 1;
		                            		nChannels = Integer.valueOf(aacchannel, 2).intValue();
				                            aacSample_Index = intsample_index;
				                            LogUtils.DebugLog("hls 音频参数nChannels: " + nChannels + " aacSample_Index " + aacSample_Index);
				                            int flvloop = 4;
				                            // Layout: tag type 8, a 3-byte body size of 4, then
				                            // seven zero bytes for timestamp, extension and stream
				                            // id. Then 0xAF, 0x00 marking a sequence header, and
				                            // two AudioSpecificConfig bytes. Last comes the 4-byte
				                            // previous-tag size 15, which is 11 header bytes plus
				                            // the 4-byte body.
				                            flvRealFile = new byte[19];
				                            flvRealFile[0] = (byte)0x08;
				                            
				                            byte[] framesize = new byte[3];//数据宽度
				          		         	int temp = 4;
				          		         	for (int l = framesize.length - 1; l > -1; l--)
				          		         	{
				          		         		 framesize[l] = (new Integer(temp & 0xFFFF)).byteValue();;
				          		         		 temp >>= 8;
				          		         	}
				          			 		
				          		         	flvRealFile[1] = framesize[0];
				          		         	flvRealFile[2] = framesize[1];
				          		         	flvRealFile[3] = framesize[2];
				          		         	
				              				while(flvloop < 11){
				              					flvRealFile[flvloop] = 0x00;
				              					flvloop++;
				              				}
				              				Integer it=new Integer(0xAF);
				              				flvRealFile[11] = it.byteValue();
				              				it=new Integer(0x00);
				              				flvRealFile[12] = it.byteValue();
				              				
				              				//AudioSpecificConfig：5位对象类型(AAC LC)、4位采样率索引、4位声道数、3位保留
				              				String flvChannel = Integer.toBinaryString(nChannels);
				              				while(flvChannel.length()<4){
				              					flvChannel = "0" + flvChannel;
				              				}
				              				
				              				while(sample_index.length()<4){
				              					sample_index = "0" + sample_index;
				              				}
				              				// With sample index 0100 and two channels the bits are
				              				// 00010 0100 0010 000, split into the bytes 0x12 and
				              				// 0x10 that the flag-line comment in writeFile lists.
				              				String flvFlag = "00010"+sample_index+flvChannel+"000";
				              				LogUtils.DebugLog("hls sample_index " + sample_index + " flvChannel " + flvChannel + " flvFlag " + flvFlag);
				              				String second = flvFlag.substring(0,8);
				              				String third  = flvFlag.substring(8,16);
				              				
				              				LogUtils.DebugLog("hls second " + second + " third " + third);
				              				
				              				
				              				int secondbyte = Integer.valueOf(second, 2);
				              				int thirdbyte  = Integer.valueOf(third, 2);
				              				
				              				LogUtils.DebugLog("hls secondbyte " + secondbyte + " thirdbyte " + thirdbyte);
				              				
				              				it=new Integer(secondbyte);
				              				flvRealFile[13] = it.byteValue();
				              				it=new Integer(thirdbyte);
				              				flvRealFile[14] = it.byteValue();
				              				
				              				 
				              				framesize = new byte[4];//数据宽度
				              				temp = 15;
				              				for (int l = framesize.length - 1; l > -1; l--)
				              				{
				              					framesize[l] = (new Integer(temp & 0xFFFF)).byteValue();;
				              					temp >>= 8;
				              				}
				              				
				              				flvRealFile[15] = framesize[0];
				              				flvRealFile[16] = framesize[1];
				              				flvRealFile[17] = framesize[2];
				              				flvRealFile[18] = framesize[3];
		                            	}
		                            	
		                            	
		                            	para = Integer.toBinaryString(is_input.read());
		                            	
		                            	while(para.length()<8){
		                            		para = "0" + para;
		                            	}
		                        		
		                            	 para2 = Integer.toBinaryString(is_input.read());
		                            	
		                            	while(para2.length()<8){
		                            		para2 = "0" + para2;
		                            	}
		                            	
		                            	String seqLen = para  + para2;
		                            	
		                            	// Takes the top 11 bits of the next two bytes as the frame
		                            	// length and subtracts the 6 header bytes already read, so
		                            	// frame receives the rest of the frame, starting with the
		                            	// last header byte.
		                            	String frameString = seqLen.substring(0,11);
		                            	int frameLen = Integer.valueOf(frameString, 2).intValue() - 6;
		                            	 
		        						if(frameLen < 0){
		                       		     	LogUtils.DebugLog("hls frameLen < 0");
		        							break;
		        						}else{
		        							frame = new byte[frameLen ];
		        							is_input.readFully(frame);
		        							
		        							 
		        							if(frameLen < 0){
			                       		     	LogUtils.DebugLog("hls frameLen < 0");
			        							break;
			        						}
		        						}
		        						
		        						 
		                    			
		        						getSize += frameLen + TempSize;
		        						
		        			 			
		        			 			
		        			 			if(timestamp < 0){
		        			 				timestamp = 0;
		        			 			}
		        			 			// frame[0] is the header byte after the six already read;
		        			 			// setting it to 0x01 makes the tag body 0xAF, 0x01, then
		        			 			// raw AAC, which is FLV's AAC data packet, so the size
		        			 			// passed is frameLen + 1.
		        			 			frame[0] = 0x01;
		        			 			writeFile(frame,frameLen + 1,0x00AF,timestamp,fosRecord);
		        			 			
		                           	 	// Estimates the frame count by assuming every frame in the
		                           	 	// segment has this size, then spreads the #EXTINF duration
		                           	 	// over them. A 10 s segment of 200000 bytes with 400-byte
		                           	 	// frames gives 500 frames and a 20 ms step, used for the
		                           	 	// next frame.
		                           	 	int framecount = rangeSize/(frameLen + TempSize + 2);
		                           	 	timestamp = (int)(tmpItem.timeStamp*1000/framecount);
		                           	 
	                            	}
	                            	else{
	                            		// Without a sync match one more byte is consumed, making
	                            		// three in this pass.
	                            		is_input.read();
	                            		getSize += 1;
	                            	}
	                            	
	                            	 if(getSize >= rangeSize){
	                            		 LogUtils.DebugLog("PlayEngineManager hls getSize >= rangeSize " + getSize + " rangeSize " + rangeSize);
	                            		 break;
	                            	 }
                        		
 
                        	 }while(true);

                        	 tsStream.close();
                        	 is_input.close();
                        	 
                        	 if (hc != null)
                             {
                        		 hc.disconnect();
                             }
                        	 // Progress counts completed segments, so a retry within this task
                        	 // resumes with the next one.
                        	 curSize = loop + 1;
            				LogUtils.d("DownloadData curSize=" + curSize);
                         	// 发送数据进行前的页面刷新消息
                            sendMsg2UI(handler, param, MsgWhatDownloadInfo, curSize, iM3uUrlItems.size());
                         }
                         else
                         {
                        	 hc.disconnect();
                         }
                         
                    	 
                	}
                	
                }
            }
            // Builds the .flv from the tags written above before completion is reported.
            produce(fosRecord,backEngine);
            isRunning = false;
            // 发送成功的消息
            sendMsg2UI(handler, param, MsgWhatCompleted, curSize, fileSize);
            DownLoadRecordManager.getInstance().add(saveFlvPath);
            if (DownloadManager.getInstance().isShowNotify())
            {
                setNotify(param);
            }
        }
        catch (Exception e)
        {
            LogUtils.PST(e);
            // An error while still running returns -2 so start() retries; an error after stop()
            // returns 0 and the retry loop ends.
            if (isRunning)
            {
                ret = -2;
            }
            else
            {
                ret = 0;
            }
            sendMsg2UI(handler, param, MsgWhatFailed, 0, 0);
        }
        finally
        {
            // Closes the tag file on every path, including when produce() has already closed it.
            if (fosRecord != null)
            {
                try
                {
                    fosRecord.close();
                }
                catch (IOException e)
                {
                    LogUtils.PST(e);
                }
            }
        }
        
        return ret;
    }
    
    /**
     * 使用RandomAccessFile进行分段下载
     */
    private int startDownload(Handler handler, DownloadData param)
    {
        // Each attempt asks for bytes from curSize onward, so a retry continues where the last one
        // stopped; the .tmp file is sized to the whole file and written at absolute offsets.
        int ret = 0;
        
        sendMsg2UI(handler, param, MsgWhatStart, 0, 0);
        
        LogUtils.DebugLog("DownloadData startDownload url " + url);
        RandomAccessFile f = null;
        HttpURLConnection mycon = null;
        BufferedInputStream bis =null;
        try
        {
            URL myUrl = new URL(url);
           
        	if(SolteTroConfig.isAllow())
    		{
    			Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(SolteTroConfig.proxyHost, SolteTroConfig.proxyPort));
    			mycon = (HttpURLConnection)myUrl.openConnection(proxy);
    			String encodedLogin = BASE64Encoder.encode(SolteTroConfig.headerString.getBytes());
    			mycon.setRequestProperty("Proxy-Authorization", "Basic " + encodedLogin);	
    		}else{
    			mycon = (HttpURLConnection) myUrl.openConnection();
    		}
        	
        	
        	
        	mycon.setConnectTimeout(30000);
            mycon.setInstanceFollowRedirects(true);
            mycon.setReadTimeout(30000);
            // The range starts at curSize; on a fresh task that is 0, so the whole file is
            // requested.
            mycon.setRequestProperty("Range", "bytes=" + curSize + "-");
            
            // This is the length of the requested remainder, not of the whole file.
            int size = mycon.getContentLength();
            
            LogUtils.DebugLog("DownloadData getFileLength size: " + size + " curSize " + curSize);
            if (size <= 0)
            {
                sendMsg2UI(handler, param, MsgWhatGetFileLengthFailed, 0, 0);
                isRunning = false;
                return -1;
            }
            
            // Without 206 the body is the whole file, so writing starts again at offset 0.
            if (mycon.getResponseCode() != 206) // 服务器不支持断点续传，从头下载
            {
                curSize = 0;
            }
            // Adds back the bytes already held to get the full size: 3,000,000 remaining after
            // 2,000,000 stored gives 5,000,000. A total that differs from the known one means a
            // first attempt or a changed file, so the temp file is recreated at that length; an
            // equal total keeps the bytes already written.
            size += curSize;
            boolean b = (fileSize == size);
            fileSize = size;
            if (b == false)
            {
                // 第一次下载，预设文件的大小
                File file = new File(getSaveTempPath());
                if (file.exists())
                {
                    file.delete();
                }
                f = new RandomAccessFile(getSaveTempPath(), "rw");
                f.setLength(fileSize);
            }
            
            if (f == null)
            {
                f = new RandomAccessFile(getSaveTempPath(), "rw");
            }
            
            bis = new BufferedInputStream(mycon.getInputStream());
            final int BUFF_SIZE = 40 * 1024;
            final byte[] buff = new byte[BUFF_SIZE];
            int n;
            int pos = 0;
            // Progress is posted after roughly every 1% of the file: a 5,000,000-byte file gives
            // 50,000, about every second 40 KB read. For files under 100 bytes this is 0, so every
            // read posts.
            int NotifyOffSize = fileSize / 100;
            
            // Ends on end of stream or when stop() clears the flag; seeking to curSize before each
            // write keeps data at the right offset after a resume.
            while ((n = bis.read(buff)) > 0 && isRunning)
            {
                f.seek(curSize);
                f.write(buff, 0, n);
                curSize += n;
                
                if (isDownloadComplete())
                {
                    break;
                }
                
                pos += n;
                if (pos > NotifyOffSize)
                {
                    // 发送数据进行前的页面刷新消息
                    sendMsg2UI(handler, param, MsgWhatDownloadInfo, curSize, fileSize);
                    pos = 0;
                }
                
                // The 100 ms pause after each read limits a task to one 40 KB buffer per pause,
                // about 400 KB per second at most.
                Thread.sleep(100);
            }
            
            if (isDownloadComplete())
            {
                // The file is closed before the rename, and f is set to null so the finally block
                // does not close it again.
                f.close();
                f = null;
                renameToDownloadComplete();
                sendMsg2UI(handler, param, MsgWhatCompleted, curSize, fileSize);// 发送成功的消息
                DownLoadRecordManager.getInstance().add(savePath);
                if (DownloadManager.getInstance().isShowNotify())
                {
                    setNotify(param);
                }
            }
        }
        catch (Exception e)
        {
            LogUtils.PST(e);
            // An exception raised after stop() counts as a normal end and returns 0.
            if (isRunning)
            {
                ret = -2;
            }
            else
            {
                ret = 0;
            }
            sendMsg2UI(handler, param, MsgWhatFailed, 0, 0);
        }
        finally
        {
            if (f != null)
            {
                try
                {
                    f.close();
                }
                catch (IOException e)
                {
                    LogUtils.PST(e);
                }
            }
            
            if (bis != null)
            {
                try
                {
                    bis.close();
                }
                catch (IOException e)
                {
                    LogUtils.PST(e);
                }
            }
            
            if (mycon != null)
            {
                mycon.disconnect();
            }
        }
        
        // A cleared flag here means stop() ended the transfer, so the stopped message is sent; a
        // completed or failed attempt still has the flag set and sends none.
        if (isRunning == false)
        {
            sendMsg2UI(handler, param, MsgWhatStoped, 0, 0);
        }
        isRunning = false;
        
        // Deleting here also covers a stopAndDel() that arrived while the transfer was running.
        if (isStopAndDelete)
        {
            FileUtils.deleteFileOrPath(getSaveTempPath());
        }
        
        return ret;
    }
    
    /**
     * Two tasks are equal when both URL and id match; delMyself depends on this through indexOf to
     * find its own entry in the manager's list.
     */
    @Override
    public boolean equals(Object o)
    {
        boolean ret = false;
        if (o instanceof DownloadData)
        {
            DownloadData d = (DownloadData)o;
            if (url.equals(d.url) && id.equals(d.id))
            {
                ret = true;
            }
            else
            {
                ret = false;
            }
        }
        
        LogUtils.DebugLog(this.getClass().getName() + ".equals() " + ret);
        
        return ret;
    }
    
    /**
     * @param handler
     * @param param
     * @param what
     *            消息处理专用
     * @param arg1
     *            消息处理专用
     * @param arg2
     *            消息处理专用
     */
    private void sendMsg2UI(Handler handler, DownloadData param, int what, int arg1, int arg2)
    {
        LogUtils.DebugLog("DownloadData sendMsg2UI what " + what + " " + arg1 + " " + arg2);
        if (handler != null)
        {
            // The message carries what, then arg1, then the task's index as the second int, with
            // the task itself as obj.
            Message msg = handler.obtainMessage(what, arg1, index);
            msg.obj = param;
            handler.sendMessage(msg);
        }
    }
    
    /**
     * Builds a completion notification whose tap opens the main activity with a one-item play
     * list. For plain items that is the .mp3 as an on-demand item; for recordings it is the .flv,
     * with its duration read from the file.
     */
    public void setNotify(DownloadData param)
    {
        // 设置Intent
        Intent intent = new Intent(AnyRadioApplication.mContext, SolteTroMainActivity.class);
        if(param.type != 2){
	        AodData data = new AodData();
	        data.id = "";
	        data.url = param.savePath;
	        data.name = param.name;
	        intent.putExtra("StartPlayData", AodListData.createListData(data));
        }else{
        	RecordListData aodListData = new RecordListData();
            RecordItemBean data = new RecordItemBean();
            data.id = param.name;
            data.name = param.name;
            data.showName = param.name;
            data.fileName = param.name;
            data.playbackPath = param.saveFlvPath;
            Log.d("", "");
            data.durationSec = CommUtils.getFlvDuration(param.saveFlvPath);
            aodListData.mList.add(data);
            intent.putExtra("StartPlayData", aodListData);
        }
        intent.putExtra("StartPlayActivity", true);
        intent.putExtra("StartPlayIndex", 0);
        intent.putExtra("FirstTab", true);
        // 下面这行代码可以让获得Flag的Activity进行重启
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 2 with FLAG_UPDATE_CURRENT means every task shares one PendingIntent, whose
        // extras the newest notification replaces.
        PendingIntent pi = PendingIntent.getActivity(AnyRadioApplication.mContext, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // 设置Notification提供者
        Notification notify = new Notification();
        // 设置在状态栏显示的小图标
        notify.icon = R.drawable.ic_launcher_notification;
        // 设置在状态栏显示的文本信息
        notify.tickerText = param.name + "下载完成";
        // 自动取消
        notify.flags = Notification.FLAG_AUTO_CANCEL;
        // 声音，闪灯和震动
        notify.defaults = Notification.DEFAULT_ALL;
        // 设置点击Notification之后显示的具体信息
        notify.setLatestEventInfo(AnyRadioApplication.mContext, param.name, "下载完成,点击播放", pi);
        // One fixed id for all tasks, so each completion notice replaces the previous one instead
        // of adding another; the string resource id is used only as a number.
        final int id = R.string.download_service_started;
        // 取得NotificationManger
        NotificationManager nm = (NotificationManager)AnyRadioApplication.mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // 把Notification传递给NotificationManager
        nm.cancel(id);
        nm.notify(id, notify);
    }
    
    /**
     * 删除自己
     */
    public void delMyself()
    {
        // 删除任务
        DownloadManager.getInstance().delete(DownloadManager.getInstance().getFileList().indexOf(DownloadData.this), AnyRadioApplication.mContext);
        // 删除文件
        stopAndDel();
    }
}
