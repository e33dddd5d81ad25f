/*
 * Lists the followed DJs and keeps the ticked ones in mSelected as object references. In edit
 * mode, tapping a row toggles its tick. After every change, updateSelect pushes the count to a
 * MineAttentionActivity host and sets the tick-all box. deleteSelectedItem sends the joined ids to
 * CancelFollowPage and then removes the DJs locally through PlayHeartBeatManager.deleteFriend.
 * Removing friends takes nothing out of mList itself; the rows change when setAdapter supplies a
 * new list.
 */
package InternetRadio.all.lib;

import InternetRadio.all.MineAttentionActivity;
import InternetRadio.all.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.soltetro.protocol.CancelFollowPage;
import cn.soltetro.protocol.DjData;
import cn.soltetro.utils.PlayHeartBeatManager;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/** The followed DJs: photo and name, a tick box in edit mode */
public class MyFollowedAdapter extends BaseAdapter {
	private ArrayList<DjData> mList;
	private ArrayList<DjData> mSelected = new ArrayList<DjData>();
	private Context mContext;
	private CheckBox mSelectAllBox;
	private boolean mEdit = false;

	public MyFollowedAdapter(ArrayList<DjData> list, Context context, CheckBox selectAllBox) {
		mList = list;
		mContext = context;
		mSelectAllBox = selectAllBox;
	}

	/** Unfollows the ticked DJs on the server and in the local list */
	public void deleteSelectedItem() {
		if (mSelected.isEmpty())
			return;
		StringBuffer ids = new StringBuffer();
		for (DjData d : mSelected)
			ids.append(ids.length() > 0 ? "," : "").append(d.id);
		// No reply is awaited: the local removal below runs at once, whatever the server answers.
		new CancelFollowPage(null, null).refresh(ids.toString());
		deleteSelectedItemNoLogin();
	}

	/** Removes the ticked DJs from the local list only */
	public void deleteSelectedItemNoLogin() {
		PlayHeartBeatManager m = PlayHeartBeatManager.getInstance(mContext);
		for (DjData d : mSelected)
			m.deleteFriend(d.id);
		// Clearing empties the count, and then updateSelect refreshes the count and the tick-all
		// box.
		mSelected.clear();
		updateSelect();
	}

	public boolean isSelectAll() {
		// An empty list with no ticks also counts as all ticked, which is why updateSelect checks
		// the size first.
		return mSelected.size() == mList.size();
	}

	/** Ticks all or none */
	public void isSelectAll(boolean all) {
		mSelected.clear();
		if (all)
			mSelected.addAll(mList);
		updateSelect();
	}

	public void setAdapter(ArrayList<DjData> list) {
		mList = list;
		// The old ticks refer to items of the previous list, so they are dropped.
		mSelected.clear();
		updateSelect();
	}

	public void setEditState(boolean edit) {
		// Neither clears the ticks nor redraws. The caller must refresh the list for the ticks to
		// appear or disappear.
		mEdit = edit;
	}

	/** The count on the host and the tick-all box follow the ticked items */
	private void updateSelect() {
		if (mContext instanceof MineAttentionActivity)
			((MineAttentionActivity) mContext).updateSelectCount(mSelected.size());
		mSelectAllBox.setChecked(mList.size() > 0 && isSelectAll());
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(mContext).inflate(R.layout.followed_dj_item, null);
		final DjData d = mList.get(position);
		ImageView check = (ImageView) convertView.findViewById(R.id.dj_check);
		check.setVisibility(mEdit ? View.VISIBLE : View.GONE);
		// The ticked state is looked up with DjData.equals through contains.
		check.setImageResource(mSelected.contains(d) ? R.drawable.comm_checkbox_checked : R.drawable.comm_checkbox_unchecked);
		((TextView) convertView.findViewById(R.id.dj_name)).setText(d.name);
		ImageLoader.getInstance().displayImage(d.photo, (ImageView) convertView.findViewById(R.id.dj_photo),
				AnyRadioApplication.getDjOption());
		// The listener is reset at each bind, so it captures the DJ now shown in this recycled
		// row.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!mEdit)
					return;
				// remove returns false when the DJ was not ticked, so the tap adds it instead: a
				// toggle.
				if (!mSelected.remove(d))
					mSelected.add(d);
				updateSelect();
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
}
