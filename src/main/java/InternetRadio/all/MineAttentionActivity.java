/*
 * Shows the user's followed DJs and lets them be unfollowed in an edit mode. The list is always
 * read from PlayHeartBeatManager's friends list. On create, a GetFriendListPage request starts,
 * and when mHandler gets its result the pages are merged into that manager and the list is
 * reloaded. A title-bar button toggles edit mode, which swaps the play bar for an edit bar. The
 * delete button opens a confirmation dialog that removes the selected items through the adapter,
 * reloads the list and leaves edit mode.
 */
package InternetRadio.all;

import InternetRadio.all.lib.AnyRadioApplication;
import InternetRadio.all.lib.BaseSecondFragmentActivity;
import InternetRadio.all.lib.MyFollowedAdapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.soltetro.protocol.DjData;
import cn.soltetro.protocol.FriendsPageData;
import cn.soltetro.protocol.GetFriendListPage;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.LogUtils;
import cn.soltetro.utils.PlayHeartBeatManager;
import cn.soltetro.utils.UserManager;

import java.util.ArrayList;

public class MineAttentionActivity extends BaseSecondFragmentActivity {
	private ArrayList<DjData> dList;
	private PlayHeartBeatManager hManager;
	private MyFollowedAdapter adapter;
	private ListView listView;
	private Dialog dialog;

	private TextView select_count;
	private CheckBox select_check;
	private RelativeLayout playbar_layout;
	private RelativeLayout editBarLayout;
	private boolean isEditState = false;
	private Button deleteButton = null;
	
	private UserManager uManager;
	private GetFriendListPage page;
	private LinearLayout failLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtils.DebugLog("Welcome.onCreate " + this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection);
		// mHandler is a field initializer, so it already exists when it is passed here; the
		// request's results come back through it later.
		page = new GetFriendListPage("", "", mHandler, this);
		page.refresh("", "", mHandler, this);
		failLayout = (LinearLayout) findViewById(R.id.failLayout);
		editBarLayout = (RelativeLayout) findViewById(R.id.edit_bar);
		deleteButton = (Button)findViewById(R.id.delete_btn);
		deleteButton.setText("删除");
		select_count = (TextView) findViewById(R.id.select_count);
		select_check = (CheckBox) findViewById(R.id.select_check);
		playbar_layout = (RelativeLayout) findViewById(R.id.playbar_layout);
		hManager = PlayHeartBeatManager.getInstance(this.getApplicationContext());
		uManager = UserManager.getInstance();
		// dList must be non-null before initData, which does nothing on a null list. adapter is
		// still null at this point, so initData(true) only loads the list and sets the failure
		// view; the adapter receives dList a few lines below.
		dList = new ArrayList<DjData>();
		warn();
		initData(true);
		initTitleBar();
		initPlayState();
		setTitle("关注主播");
		initListener();
		listView = (ListView) findViewById(R.id.cList);
		adapter = new MyFollowedAdapter(dList, this, select_check);
		listView.setAdapter(adapter);
		setListener();
	}
	
	private void setListener() {
		select_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				// Unchecking clears selections only when every item is selected, so clearing the
				// box while only some items are selected leaves them selected.
				if (adapter != null) {
					if (arg1) {
						adapter.isSelectAll(true);
						adapter.notifyDataSetChanged();
					} else {
						if (adapter.isSelectAll()) {
							adapter.isSelectAll(false);
							adapter.notifyDataSetChanged();
						}
					}
				}
			}
		});

		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The dialog is built in warn(), which onCreate calls before this listener is set.
				dialog.show();
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

			}
		});
	}


	
	private void warn() {
		dialog = new AlertDialog.Builder(this).setTitle("提示").setMessage("是否要取消关注DJ")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (adapter != null) {
							// Both delete paths are followed by rereading dList from the manager,
							// so the list shows what the manager holds after the deletion, not the
							// adapter's old list.
							if(CommUtils.isNetworkConnected(AnyRadioApplication.mContext) && UserManager.getInstance().isLogin()){
								adapter.deleteSelectedItem();
							} else {
								adapter.deleteSelectedItemNoLogin();
							}
								dList.clear();
								dList = hManager.getFriendsList();
								adapter.setAdapter(dList);
								adapter.setEditState(false);
								adapter.notifyDataSetChanged();
								setEditState(false);
								setEditLayoutVisibleOrNot();
						}
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create();
	}


	@Override
	protected void onResume() {
		super.onResume();
		initData(true);
	}
	
	private void setEditLayoutVisibleOrNot() {
		if (isEditState) {
			editBarLayout.setVisibility(View.VISIBLE);
			setEditBtnImage(R.drawable.title_delete_btn_ok);
			playbar_layout.setClickable(false);
			playbar_layout.setVisibility(View.GONE);
		} else {
			setEditBtnImage(R.drawable.title_delete_btn);
			editBarLayout.setVisibility(View.GONE);
			playbar_layout.setClickable(true);
			playbar_layout.setVisibility(View.VISIBLE);
		}
	}

	private void initListener() {
		setEditBtnImage(R.drawable.title_delete_btn);
		setEditBtnClickListenser(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Edit mode can only be toggled while at least one followed DJ is listed.
				if (dList != null && dList.size() > 0) {
					if (!isEditState) {
						setEditState(true);
					} else {
						setEditState(false);
					}
					setEditLayoutVisibleOrNot();
					if (adapter != null) {
						adapter.setEditState(isEditState);
						adapter.notifyDataSetChanged();
					}
				}
			}
		});
	}
	
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Friend list page refreshed or loaded
			case 680:
			case 682: {
				// Each received FriendsPageData is merged into the manager by rid before the list
				// is reread; passing false lets an empty result show the failure layout.
				ArrayList<FriendsPageData> list = page.mData;
				for (int i = 0; i < list.size(); i++) {
					hManager.updateFriendsByRid(list.get(i));
				}
				initData(false);
			}
			break;
			}
		}

	};
	
	private void initData(boolean isOnCreate) {
		if (dList != null) {
			dList = hManager.getFriendsList();
			// Example: an empty list from onCreate or onResume (isOnCreate true) leaves failLayout
			// as it was; an empty list after the friend-list reply shows it; any non-empty list
			// hides it.
			if (dList.size() == 0 && !isOnCreate) {
				failLayout.setVisibility(View.VISIBLE);
			} else if (dList.size() > 0) {
				failLayout.setVisibility(View.GONE);
			}
			if (adapter != null) {
				adapter.setAdapter(dList);
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	
	public void setEditState(boolean state) {
		this.isEditState = state;
	}
	
	public void updateSelectCount(int count) {
		// The count is appended to a fixed label, so 3 gives "已选3".
		select_count.setText("已选" + count);
	}
}
