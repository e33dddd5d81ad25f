/*
 * Backs a list of collected albums that switches between browse and edit modes. The isDelete flags
 * run parallel to listData by index: the constructor, setData and setSelectState rebuild them as
 * all false, and row taps, selectAll and selectOneItem change them. getView binds each row,
 * colouring the album now playing, marking auto-download albums and showing an update-count badge
 * filled by a background task. It sends each tap either to selection or to the album details
 * screen. Selection changes go to the host MineCollecionActivity and to the shared select-all
 * checkbox; the flag and mode setters do not redraw, so callers notify the adapter afterwards.
 */
package InternetRadio.all;

import InternetRadio.all.bean.CollectionBean;
import InternetRadio.all.lib.AnyRadioApplication;

import android.content.Context;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.soltetro.protocol.AlbumChaptersListData;
import cn.soltetro.protocol.AlbumData;
import cn.soltetro.protocol.BaseListData;
import cn.soltetro.utils.ActivityUtils;
import cn.soltetro.utils.AutoLoadManager;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.LogUtils;
import cn.soltetro.utils.PlayManager;
import cn.soltetro.utils.SettingManager;
import cn.soltetro.utils.SubscribeManager;
import cn.soltetro.utils.UserManager;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CollectionAlbumEditAdapter extends BaseAdapter implements OnClickListener
{

	private Context mContext = null;
	private ArrayList<CollectionBean> listData;
	/**
	 * One flag per row at the same index as listData, where true marks the row as chosen. It is
	 * public and also returned by getIsDelete, so outside code shares this same list.
	 */
	public ArrayList<Boolean> isDelete = new ArrayList<Boolean>();
	/**
	 * Kept in step by row taps: it is checked only while every flag is true.
	 */
	private CheckBox selectAllBt; // 全选按钮

	/**
	 * A null list leaves the flags empty, matching getCount's zero. sm is set here after its
	 * declared null initializer has already run, so that initializer cannot undo it.
	 */
	public CollectionAlbumEditAdapter(Context context, ArrayList<CollectionBean> listData, CheckBox selectAllBt)
	{
		mContext = context;
		this.listData = listData;
		this.selectAllBt = selectAllBt;
		// 初始化所有项为未选中状态
		if (listData != null)
		{
			for (int i = 0; i < listData.size(); i++)
			{
				isDelete.add(false);
			}
		}
		if (sm == null)
		{
			sm = SubscribeManager.getInstance();
		}
	}

	@Override
	public int getCount()
	{
		if (listData == null)
		{
			return 0;
		}
		return listData.size();
	}

	public void setData(ArrayList<CollectionBean> v)
	{
		listData = v;

		if (listData != null)
		{
			isDelete.clear();
			for (int i = 0; i < listData.size(); i++)
			{
				isDelete.add(false);
			}
		}
	}

	/**
	 * Returns the position boxed as an Integer rather than the CollectionBean.
	 */
	@Override
	public Object getItem(int position)
	{
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * When true, the check boxes show and row taps toggle selection instead of opening the album;
	 * only setIsEdite changes it.
	 */
	private boolean isOperate = false;

	private SubscribeManager sm = null;

	/**
	 * A recycled row still shows the previous album, so every view is rebound from the bean at
	 * position, and the listeners are replaced so they capture this position and bean.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final CollectionBean data = listData.get(position);
		ProgramViewHolder holder = null;

		if (convertView == null)
		{
			convertView = LayoutInflater.from(mContext).inflate(R.layout.coll_album_edit_item, null);
			holder = new ProgramViewHolder();
			holder.selectCheck = (ImageView) convertView.findViewById(R.id.selectCheck);
			holder.headImage = (ImageView) convertView.findViewById(R.id.headImage);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.count = (TextView) convertView.findViewById(R.id.count);
			holder.auto_mark = (TextView) convertView.findViewById(R.id.auto_mark);
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.layout);
			holder.more_action = (ImageView) convertView.findViewById(R.id.more_action);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ProgramViewHolder) convertView.getTag();
		}

		if (isOperate)
		{
			holder.selectCheck.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.selectCheck.setVisibility(View.GONE);
		}
		PlayManager pm = PlayManager.getInstance();
		BaseListData playDate = pm.getPlayListData();
		// The title is highlighted only when the player holds an album chapter list whose album
		// name equals this row's ChannelName; any other list keeps the normal colour.
		if (playDate instanceof AlbumChaptersListData)
		{
			AlbumChaptersListData bean = (AlbumChaptersListData) playDate;
			if (bean.album != null && ((AlbumData) bean.album).name.equals(data.ChannelName))
			{
				holder.title.setTextColor(mContext.getResources().getColor(R.color.radio_check_text_color));
			}
			else
			{
				holder.title.setTextColor(mContext.getResources().getColor(R.color.comm_list_title_text));
			}
		}
		else
		{
			holder.title.setTextColor(mContext.getResources().getColor(R.color.comm_list_title_text));
		}

		ImageLoader.getInstance().displayImage(data.logo, holder.headImage, AnyRadioApplication.getAlbumRoundOption(mContext));

		CommUtils.autoAdjustSetText(holder.title, data.ChannelName, 0, 18);

		if (isDelete.get(position))
		{
			CommUtils.setViewBackgroundResource(holder.selectCheck, R.drawable.comm_checkbox_checked);
		}
		else
		{
			CommUtils.setViewBackgroundResource(holder.selectCheck, R.drawable.comm_checkbox_unchecked);
		}
		AutoLoadManager autoManager = AutoLoadManager.getInstance();
		SettingManager settingManager = SettingManager.getInstance();
		UserManager userManager = UserManager.getInstance();
		// The auto mark needs a logged-in user, auto-load enabled in settings and this album
		// registered for auto-download, while the more button depends on the setting alone.
		if (userManager.isLogin() && settingManager.isAutoLoad() && autoManager.isAutoDownload(data.rid))
		{
			holder.auto_mark.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.auto_mark.setVisibility(View.GONE);
		}
		if (settingManager.isAutoLoad())
		{
			holder.more_action.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.more_action.setVisibility(View.GONE);
		}

		// An empty RadioNum means the count has not been fetched, so an async fetch starts. The
		// task stores the count back into RadioNum, so the next bind takes one of the other
		// branches. "0" hides the badge with GONE. A zero fetched by the task uses INVISIBLE
		// instead. The badge is tagged with its album, so a fetch for a row since recycled for
		// another album leaves it alone.
		holder.count.setTag(data);
		if (UserManager.getInstance().isLogin())
		{
			if (data.RadioNum.equals(""))
			{
				setCount(holder.count, data.rid, data);
			}
			else if (data.RadioNum.equals("0"))
			{
				holder.count.setVisibility(View.GONE);
			}
			else
			{
				holder.count.setVisibility(View.VISIBLE);
				holder.count.setText(data.RadioNum);
			}
		}
		else
		{
			holder.count.setVisibility(View.GONE);
		}
		// After redrawing, the select-all box follows isSelectAll: flags [true,false,true] give a
		// count of 2 and an unchecked box, and toggling row 1 then makes all true and checks it.
		holder.selectCheck.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				selectOneItem(position);
				CollectionAlbumEditAdapter.this.notifyDataSetChanged();
				// 更新当前所选总数
				updateSelectCount(getSelectCount());
				// 是否全选
				if (isSelectAll())
				{
					selectAllBt.setChecked(true);
				}
				else
				{
					selectAllBt.setChecked(false);
				}
			}
		});
		holder.layout.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Guards against a position captured by an earlier bind after setData shrank the
				// list.
				if (listData == null || position >= listData.size())
					return;
				if (isOperate)
				{
					selectOneItem(position);
					CollectionAlbumEditAdapter.this.notifyDataSetChanged();
					// 更新当前所选总数
					updateSelectCount(getSelectCount());
					// 是否全选
					if (isSelectAll())
					{
						selectAllBt.setChecked(true);
					}
					else
					{
						selectAllBt.setChecked(false);
					}
				}
				else
				{
					// Opens the album details and clears its pending refresh. RadioNum becomes
					// "0", so the next bind hides the badge with GONE instead of fetching again.
					if (listData != null && listData.size() > 0)
					{
						ActivityUtils.startAlbumDetailsActivity(mContext, listData.get(position).url, listData.get(position).rid);
						SubscribeManager.getInstance().removeAlubmRefresh(listData.get(position).rid);
						listData.get(position).RadioNum = "0";
						notifyDataSetChanged();
					}
				}

			}
		});
		// A long press asks the host activity to enter edit mode and returns true, so no click
		// follows it.
		holder.layout.setOnLongClickListener(new OnLongClickListener()
		{

			@Override
			public boolean onLongClick(View v)
			{
				if (mContext instanceof MineCollecionActivity)
				{
					((MineCollecionActivity) mContext).inToEdit();
				}
				return true;
			}
		});
		holder.more_action.setOnClickListener(new OnClickListener()
		{

			public void onClick(View view)
			{
				showPop(view, data.rid);
			}
		});
		return convertView;
	}

	/**
	 * 显示popupWindow
	 */
	protected void showPop(View view, final String id)
	{

		// The single action's icon, text and effect depend on whether the album is set to
		// auto-download when the menu opens; the click checks that state again before acting.
		View popupWindow_view = LayoutInflater.from(mContext).inflate(R.layout.collection_more, null, false);
		final PopupWindow morePopupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

		LinearLayout click_layout = (LinearLayout) popupWindow_view.findViewById(R.id.click_layout);
		ImageView action_img = (ImageView) popupWindow_view.findViewById(R.id.action_img);
		TextView action_text = (TextView) popupWindow_view.findViewById(R.id.action_text);
		if (AutoLoadManager.getInstance().isAutoDownload(id))
		{
			action_img.setImageResource(R.drawable.action_cancel);
			action_text.setText("取消自动下载");
		}
		else
		{
			action_img.setImageResource(R.drawable.action_add);
			action_text.setText("自动下载更新");
		}

		click_layout.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				if (AutoLoadManager.getInstance().isAutoDownload(id))
				{
					AutoLoadManager.getInstance().deleteAlbum(id);
					morePopupWindow.dismiss();
					notifyDataSetChanged();
				}
				else
				{
					// Removing needs no login but adding does; without one the user sees a toast
					// and the popup closes with nothing changed.
					if (UserManager.getInstance().isLogin())
					{
						AutoLoadManager.getInstance().addAlbum(id);
						morePopupWindow.dismiss();
						notifyDataSetChanged();
					}
					else
					{
						Toast.makeText(mContext, "您还没有登录哦，请先登录再添加", Toast.LENGTH_SHORT).show();
						morePopupWindow.dismiss();
					}
				}
			}
		});

		morePopupWindow.setOutsideTouchable(true);// 触摸popupwindow外部，popupwindow消失

		popupWindow_view.setFocusableInTouchMode(true);
		// Any key while the popup shows closes it and consumes the key; the content view was made
		// focusable in touch mode first so it can receive keys.
		popupWindow_view.setOnKeyListener(new View.OnKeyListener()
		{
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{

				if (morePopupWindow.isShowing())
				{
					morePopupWindow.dismiss();
					return true;
				}

				return false;
			}

		});

		// A touch handled by the content root closes the popup, and returning false leaves the
		// event unconsumed.
		popupWindow_view.setOnTouchListener(new OnTouchListener()
		{

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{

				if (morePopupWindow.isShowing())
				{
					morePopupWindow.dismiss();
				}
				return false;
			}
		});

		morePopupWindow.setFocusable(true);
		morePopupWindow.setTouchable(true);

		morePopupWindow.showAsDropDown(view, 0, 0);
	}

	/**
	 * Does nothing; each row view gets its own listeners in getView.
	 */
	@Override
	public void onClick(View v)
	{
	}

	/**
	 * Stored as the row's tag so a recycled row skips the findViewById lookups.
	 */
	private class ProgramViewHolder
	{
		RelativeLayout layout; // 布局
		ImageView selectCheck; // 选框
		ImageView headImage; // 频道图标
		TextView title; // 频道标题
		TextView auto_mark;
		TextView count; // 更新数量
		ImageView more_action;
	}

	/** 设置全部选择或者全部不选择 */
	public void selectAll(boolean isAll)
	{
		// Views change only after the caller notifies the adapter.
		for (int i = 0; i < isDelete.size(); i++)
		{
			isDelete.set(i, isAll);
		}

	}

	/**
	 * Takes effect at the next getView, so a notifyDataSetChanged call must follow.
	 */
	public void setIsEdite(boolean isOperate)
	{
		this.isOperate = isOperate;
	}

	/** 是否已经全选 */
	public boolean isSelectAll()
	{
		// Stops at the first false flag; an empty flag list counts as all selected.
		boolean isAll = true;
		for (int i = 0; i < isDelete.size(); i++)
		{
			if (!isDelete.get(i))
			{
				isAll = false;
				break;
			}
		}

		return isAll;
	}

	/** 设置当前选项 */
	public void selectOneItem(int position)
	{
		// A position past the end of isDelete throws IndexOutOfBoundsException.
		boolean f = isDelete.get(position);

		isDelete.set(position, f ? false : true);
	}

	/** 获取当前所选集合 */
	public ArrayList<Boolean> getIsDelete()
	{
		// Logs each flag, then returns the live list rather than a copy, so changes made through
		// it alter the adapter's selection.
		for (int i = 0; i < isDelete.size(); i++)
		{
			LogUtils.DebugLog("isDelete:getIsDelete" + i + "-" + isDelete.get(i));
		}

		return isDelete;
	}

	public void setCount(TextView tv, String id, CollectionBean data)
	{
		// Each call starts its own task, so a row bound again while its RadioNum is still empty
		// starts another fetch.
		new ImageDownloadTask().execute(tv, id, data);
	}

	/**
	 * 异步获取专辑更新数量
	 */
	private class ImageDownloadTask extends AsyncTask<Object, Object, String>
	{

		/**
		 * Set in doInBackground and read in onPostExecute; AsyncTask makes these background writes
		 * visible to the UI thread.
		 */
		private TextView tv = null;
		private CollectionBean data = null;

		@Override
		protected String doInBackground(Object... params)
		{
			tv = (TextView) params[0];
			String id = (String) params[1];
			data = (CollectionBean) params[2];
			String resutlt = "";
			try
			{
				// Runs off the UI thread. data.RadioNum is written in onPostExecute. If the call
				// throws, the result stays "", RadioNum is unchanged, and the next bind fetches again.
				int count = sm.checkAlubmRefreshCount(id);
				resutlt = "" + count;

			}
			catch (Exception e)
			{

				e.printStackTrace();
			}
			return resutlt;
		}

		@Override
		protected void onPostExecute(String result)
		{
			// The bean is updated before the tag check, so a row recycled meanwhile still leaves
			// the count cached for that album's next bind.
			if (data != null && !result.equals(""))
			{
				data.RadioNum = result;
			}
			if (tv.getTag() != data)
			{
				return;
			}
			// An empty result from a failed fetch hides the view too.
			if (result.equals("0") || result.equals(""))
			{
				tv.setVisibility(View.INVISIBLE);
			}
			else
			{
				tv.setVisibility(View.VISIBLE);
				tv.setText(result);
			}
		}
	}

	/** 获取选择数量 */
	public int getSelectCount()
	{
		// Counts the true flags, so [true,false,true] gives 2, the value updateSelectCount passes
		// to the activity.
		int count = 0;
		for (int i = 0; i < isDelete.size(); i++)
		{
			if (isDelete.get(i))
			{
				count++;
			}
		}
		return count;
	}

	/** 更新当前选择数量 */
	protected void updateSelectCount(int selectCount)
	{
		// Only a MineCollecionActivity host is told; any other context ignores the count.
		if (mContext != null)
		{
			if (mContext instanceof MineCollecionActivity)
			{
				((MineCollecionActivity) mContext).updateSelectCount(selectCount);
			}
		}
	}

	/**
	 * 重置选择状态，所有项设为未选中
	 */
	public void setSelectState(boolean isSelectState) {
		// Whatever the argument, the flags are rebuilt as all false, one per current item, or none
		// when listData is null.
		isDelete.clear();
		for (int i = 0; listData != null && i < listData.size(); i++)
		{
			isDelete.add(false);
		}
	}
}
