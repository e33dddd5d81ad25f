package InternetRadio.all;

import cn.soltetro.protocol.ProgramData;
import cn.soltetro.protocol.RadioProgramSchedulePage;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.PlayManager;

import java.util.ArrayList;

/**
 * The player's schedule panel: today's programs of the radio; the one on air or replayed is
 * ticked. A program that has begun plays as a replay (type 5); a later one only shows a toast.
 */
public class PlayLiveBackReplayFragment extends PlayListFragment {
	public void refresh() {
		refreshAdapter();
	}

	@Override
	protected ArrayList<String> getRows() {
		ArrayList<String> rows = new ArrayList<String>();
		for (ProgramData p : PlayManager.getInstance().getRadioDetails(0).getProgramList())
			rows.add(p.start_time + "-" + p.end_time + "  " + p.name
					+ (p.isCurProgram() ? "  直播中" : p.playback_url.length() > 0 ? "  回听" : ""));
		return rows;
	}

	@Override
	protected int getCheckedRow() {
		PlayManager pm = PlayManager.getInstance();
		if (pm.getPlayType() == 5)
			return pm.getPlayListData().playIndex;
		return CommUtils.getCurrentProgramIndex(pm.getRadioDetails(0).getProgramList());
	}

	@Override
	protected void onRowClick(int position) {
		RadioProgramSchedulePage page = PlayManager.getInstance().getRadioDetails(0);
		if (page.getProgramList().get(position).playback_url.length() == 0) {
			CommUtils.showToast(getActivity(), "节目还未开始，暂时不能回听");
			return;
		}
		PlayManager.getInstance().play(page.mData.get(0), position, getActivity());
		((NewPlayActivity) getActivity()).closeFragment();
	}
}
