package InternetRadio.all;

import InternetRadio.all.bean.RecordItemBean;

import cn.soltetro.protocol.RecordListData;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.FileUtils;

import java.io.File;

/** The replay downloads tab: the .flv files under FileUtils.getProgramDownloadPath(), one folder a radio; a tap plays one as type 4 */
public class DownloadFragment_BackPlay extends DownLondFragment_Child1 {
	@Override
	protected String getRootPath() {
		return FileUtils.getProgramDownloadPath();
	}

	@Override
	protected String getExt() {
		return ".flv";
	}

	@Override
	protected void onTap(Object item) {
		File file = (File) item;
		RecordItemBean data = new RecordItemBean();
		data.id = data.fileName = file.getName().substring(0, file.getName().length() - 4);
		data.name = data.showName = getShowName(file);
		data.playbackPath = file.getPath();
		data.durationSec = CommUtils.getFlvDuration(file.getPath());
		RecordListData list = new RecordListData();
		list.mList.add(data);
		play(list);
	}
}
