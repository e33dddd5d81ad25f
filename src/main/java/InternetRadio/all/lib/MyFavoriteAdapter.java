/*
 * Holds the favourites in mList and a parallel list of ticks in isDelete, matched by index.
 * setData resets the ticks so both lists have the same length, and isOperate decides whether the
 * ticks are shown. getView reuses recycled rows, loads each logo with the rounded-corner options
 * and colours the title of the playing radio. Both lists are public, and anyone who edits one must
 * keep the other the same length, because getView reads isDelete at every position in mList.
 */
package InternetRadio.all.lib;

import InternetRadio.all.R;
import InternetRadio.all.bean.CollectionBean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.RadioData;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.PlayManager;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/** The favourite radios: the playing one marked, the ticks (isDelete, by index) shown in edit mode */
public class MyFavoriteAdapter extends BaseAdapter {
	private Context mContext;
	public ArrayList<CollectionBean> mList = new ArrayList<CollectionBean>();
	public ArrayList<Boolean> isDelete = new ArrayList<Boolean>();
	public boolean isOperate;

	public MyFavoriteAdapter(Context context) {
		mContext = context;
	}

	/** A new list, nothing ticked */
	public void setData(ArrayList<CollectionBean> list) {
		// The caller's list is kept, not copied, so later changes to it show after the next
		// notifyDataSetChanged.
		mList = list;
		isDelete.clear();
		for (int i = 0; i < list.size(); i++)
			isDelete.add(false);
		notifyDataSetChanged();
	}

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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(mContext).inflate(R.layout.coll_album_edit_item, null);
		CollectionBean data = mList.get(position);
		ImageView check = (ImageView) convertView.findViewById(R.id.selectCheck);
		check.setVisibility(isOperate ? View.VISIBLE : View.GONE);
		CommUtils.setViewBackgroundResource(check, isDelete.get(position) ? R.drawable.comm_checkbox_checked : R.drawable.comm_checkbox_unchecked);
		ImageLoader.getInstance().displayImage(data.logo, (ImageView) convertView.findViewById(R.id.headImage), AnyRadioApplication.getAlbumRoundOption(mContext));
		TextView title = (TextView) convertView.findViewById(R.id.title);
		CommUtils.autoAdjustSetText(title, data.ChannelName, 0, 18);
		GeneralBaseData cur = PlayManager.getInstance().getCurPlayData();
		// Only a playing RadioData whose id equals rid is marked. A null current item, or an
		// album, fails the instanceof check, so album favourites are never highlighted.
		boolean playing = cur instanceof RadioData && cur.id.equals(data.rid);
		title.setTextColor(mContext.getResources().getColor(playing ? R.color.radio_check_text_color : R.color.comm_list_title_text));
		return convertView;
	}
}
