/*
 * Reuses the album download screen for radio programs: isProgram returns true and, when no id is
 * handed in, the list id falls back to the radio of the schedule PlayManager holds.
 */
package InternetRadio.all;

import InternetRadio.all.downloadmanager.DownloadManager;

import android.text.TextUtils;

import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.ProgramData;
import cn.soltetro.protocol.RadioProgramSchedulePage;
import cn.soltetro.utils.PlayManager;

import java.util.ArrayList;

/** The replayable programs of the radio EXTRA_ID (none handed: the radio playing) to download as FLV */
public class ProgramDownLoadControlActivity extends AlbumDownLoadControlActivity {
	@Override
	protected boolean isProgram() {
		return true;
	}

	@Override
	protected String getListId() {
		String id = super.getListId();
		RadioProgramSchedulePage page = PlayManager.getInstance().getRadioDetails(0);
		if (TextUtils.isEmpty(id) && page != null && page.getRadioData() != null)
			id = page.getRadioData().id;
		return id;
	}

	@Override
	protected int add(ArrayList<GeneralBaseData> list) {
		// The radio is taken from the first item, so the list must not be empty.
		return DownloadManager.getInstance().addNoToast(list, this, ((ProgramData) list.get(0)).radio);
	}
}
