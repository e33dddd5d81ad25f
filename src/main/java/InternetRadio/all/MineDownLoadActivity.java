/*
 * Shows three download pages in a ViewPager kept in step with a RadioGroup tab bar, with a shared
 * edit bar for selecting and deleting items and a bar showing how much storage downloads use. The
 * title edit button, the delete button and the select-all check box each act on the fragment at
 * mPager.getCurrentItem(), and that fragment's setEdit() result decides whether the play bar or
 * the edit bar is shown. Changing page leaves edit mode on all three fragments. onCreate must call
 * initView before the pager and listener setup, because those steps dereference the views it looks
 * up.
 */
package InternetRadio.all;

import InternetRadio.all.lib.AnyRadioApplication;
import InternetRadio.all.lib.BaseSecondFragmentActivity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.LogUtils;
import cn.soltetro.widget.FoolSeekBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class MineDownLoadActivity extends BaseSecondFragmentActivity {

    /**
     * 分页碎片数组
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();

    // UI visual
    private ViewPager mPager;
    /**
     * Child i of this group must be a RadioButton matching pager page i, because onPageSelected
     * casts getChildAt(page) directly.
     */
    private RadioGroup radGroup;

    /**
     * Edit mode shows edit_bar and hides playbar_layout; the other state reverses both.
     */
    private RelativeLayout edit_bar;
    private RelativeLayout playbar_layout;
    private CheckBox select_check;
    private TextView select_count;

    private Button delete_btn;
    
    /**
     * These are pages 0, 1 and 2 of the pager; clearData sets them to null.
     */
    private DownloadFragment_BackPlay downFragPlayBackPlay;
	private DownLondFragment_Child1 downFra1;
	private DownLondFragment_Child2 downFra2;
	
	 private FoolSeekBar seekBar;
	 private TextView progressTxt;
	 /**
	  * Formatted sizes; onCreate's label appends "M" to each, so they are read as megabytes.
	  */
	 private String totalStorage = "0";
	 private String soltetroStorage = "0" ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	LogUtils.DebugLog("Welcome.onCreate " + this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
		mCurActivityResId = R.id.menu_download_manager;
		initTitleBar();
		initPlayState();
        initView();
        initViewPager();
        initLiestener();
        initDeleteLiestener();
        
        // If the download folder is missing or cannot be measured, soltetroStorage stays "0".
        totalStorage = CommUtils.convertFileSizeFromDouble(CommUtils.getAvailableInternalMemorySize());
        // Download size is measured only under gFilePath + "download/".
        File file = new File(AnyRadioApplication.gFilePath + "download/");
        if (file.exists()) {
			try {
				soltetroStorage = CommUtils.convertFileSizeFromDouble(CommUtils.getDocumentSize(file));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
        // The empty-string checks guard convert2int; the bar's maximum is the free internal memory
        // and its progress is the download folder size, so the bar shows the downloads' share.
        if (!"".equals(totalStorage)) {
        	seekBar.setMax(CommUtils.convert2int(totalStorage));
		}
        if (!"".equals(soltetroStorage)) {
        	seekBar.setProgress(CommUtils.convert2int(soltetroStorage));
		}
        if (!"".equals(totalStorage) && !"".equals(soltetroStorage)) {
        	progressTxt.setText("占用" + soltetroStorage + "M/可用" + totalStorage + "M");
		}
	}

    /**
     * 初始化删除监听
     */
    private void initDeleteLiestener()
    {
    	// The plain delete icon marks normal mode; title_delete_btn_ok marks edit mode.
    	setEditBtnImage(R.drawable.title_delete_btn);
    	setEditBtnClickListenser(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				// setEdit() returning true means the page entered edit mode, so the edit bar and
				// ok icon show; false restores the play bar and resets the check box and the count
				// to 0.
				if(mPager.getCurrentItem() == 0)
				{
					if(downFragPlayBackPlay.setEdit())
					{
						playbar_layout.setVisibility(View.GONE);
						edit_bar.setVisibility(View.VISIBLE);
						
						setEditBtnImage(R.drawable.title_delete_btn_ok);
					}
					else{
						playbar_layout.setVisibility(View.VISIBLE);
						setEditBtnImage(R.drawable.title_delete_btn);
						edit_bar.setVisibility(View.GONE);
						updateSelectCheck(false);
						updateSelectCount(0);
					}
				}
				else if(mPager.getCurrentItem() == 1) {
					if(downFra1.setEdit())
					{
						playbar_layout.setVisibility(View.GONE);
						edit_bar.setVisibility(View.VISIBLE);
						
						setEditBtnImage(R.drawable.title_delete_btn_ok);
					}
					else{
						playbar_layout.setVisibility(View.VISIBLE);
						setEditBtnImage(R.drawable.title_delete_btn);
						edit_bar.setVisibility(View.GONE);
						updateSelectCheck(false);
						updateSelectCount(0);
					}
				}
				else
				{
					if(downFra2.setEdit())
					{
						playbar_layout.setVisibility(View.GONE);
						edit_bar.setVisibility(View.VISIBLE);
						
						setEditBtnImage(R.drawable.title_delete_btn_ok);
					}
					else{
						playbar_layout.setVisibility(View.VISIBLE);
						setEditBtnImage(R.drawable.title_delete_btn);
						edit_bar.setVisibility(View.GONE);
						updateSelectCheck(false);
						updateSelectCount(0);
					}
				}
			}
		});
    	
    	// Deletion is delegated to the visible page's fragment, which holds the selection.
    	delete_btn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				if(mPager.getCurrentItem() == 0)
				{
					downFragPlayBackPlay.delete();
				}
				else if(mPager.getCurrentItem() == 1) {
					downFra1.delete();
				}
				else
				{
					downFra2.delete();
				}
			}
    	});
    	
    	select_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				// arg1 is the box's new checked state.
				if(arg1)
				{
					if(mPager.getCurrentItem() == 0)
					{
						downFragPlayBackPlay.select(true);
					}
					else if(mPager.getCurrentItem() == 1) {
						downFra1.select(true);
					}
					else
					{
						// 先暂停下载，延时后再全选
						downFra2.pause();
						// The select-all for the third page runs in handler 500 ms later, after
						// pause().
						handler.sendEmptyMessageDelayed(0, 500);
					}
				}
				else
				{
					// Unchecking clears the selection only when everything is selected. When the
					// box is unchecked after one item is deselected, the other selected items
					// stay. A tick-all of the third page still pending is dropped (leaving edit
					// mode or the page unchecks the box too).
					handler.removeMessages(0);
					if(mPager.getCurrentItem() == 0)
					{
						if(downFragPlayBackPlay.isAllSelect())
						{
							downFragPlayBackPlay.select(false);
						}
					}
					else if(mPager.getCurrentItem() == 1) {
						if(downFra1.isAllSelect())
						{
							downFra1.select(false);
						}
					}
					else
					{
						if(downFra2.isAllSelect())
						{
							downFra2.select(false);
						}
					}
				}
			}
    	});
    }
    
    /**
     * Acts on any message, whatever its what value; its only sender is the select-all path of the
     * third page. Unchecking the box and onDestroy remove a pending one.
     */
    private Handler handler = new Handler(){
    	// The handler is built during activity construction, so this runs on the main thread.
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		downFra2.select(true);
    	};
    };

    /**
     * 初始化视图
     */
    private void initView() {
        setTitle(R.string.activty_title_download);
        // These lookups need the activity_download layout already set by setContentView.
        mPager = (ViewPager) findViewById(R.id.mPager);
        radGroup = (RadioGroup) findViewById(R.id.tabGroup);
        playbar_layout = (RelativeLayout) findViewById(R.id.playbar_layout);
        edit_bar = (RelativeLayout) findViewById(R.id.edit_bar);
        select_check = (CheckBox) findViewById(R.id.select_check);
        select_count = (TextView) findViewById(R.id.select_count);
        delete_btn = (Button) findViewById(R.id.delete_btn);
        seekBar = (FoolSeekBar) findViewById(R.id.sb_progress_indicator);
        progressTxt = (TextView) findViewById(R.id.progressTxt);
    }

    /**
     * 初始化监听
     */
    private void initLiestener() {
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        // Checking the tab fires radGroup's listener, which sets the pager to the page already
        // shown.
        @Override
        public void onPageSelected(int arg0) {
            ((RadioButton) radGroup.getChildAt(arg0)).setChecked(true);
            
            // Leaving edit mode on a page change keeps the edit bar from acting on a page other
            // than the one visible.
            exitEditState();
        }
    });
    radGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
    {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId)
        {
            // Tab ids map out of name order: tabBtn3 opens page 0, tabBtn0 page 1 and tabBtn1 page
            // 2; any other id leaves the page unchanged.
            switch (checkedId)
            {
            case R.id.tabBtn3:
                mPager.setCurrentItem(0, true);
                break;
            case R.id.tabBtn0:
                mPager.setCurrentItem(1, true);
                break;
            case R.id.tabBtn1:
                mPager.setCurrentItem(2, true);
                break;
            }
        }
    });
}

/**
 * initViewPager:(加载分页). <br/>
 */
private void initViewPager()
{
	// The adapter hands out these same instances, so the fields point at the pages shown.
	downFragPlayBackPlay = new DownloadFragment_BackPlay();
	downFra1 = new DownLondFragment_Child1();
	downFra2 = new DownLondFragment_Child2();
    
    fragmentList.add(downFragPlayBackPlay);
    fragmentList.add(downFra1);
    fragmentList.add(downFra2);
    MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), this, fragmentList);
    mPager.setAdapter(adapter);
    // A limit of 2 keeps all three pages alive together, so the fragment fields used by delete,
    // select and refresh stay attached whichever page is visible.
    mPager.setOffscreenPageLimit(2);
    mPager.setCurrentItem(0);
}

    /**
     * 改变全选按钮的状态
     * @param state
     */
    public void updateSelectCheck(boolean state)
    {
        // Calling setChecked fires select_check's listener, so passing false also runs its uncheck
        // branch and drops any pending select-all.
        select_check.setChecked(state);
    }
    
    /**
     * 改变已选专辑/节目数量
     * @param count
     */
    public void updateSelectCount(int count)
    {
        // For example, a count of 3 shows "已选3".
        select_count.setText("已选" + count);
    }
    
/**
 * exitEditState:(退出编辑状态). <br/>
 */
public void exitEditState()
{
    playbar_layout.setVisibility(View.VISIBLE);
    edit_bar.setVisibility(View.GONE);
    // Every fragment is told to leave edit mode, not only the visible one.
    downFragPlayBackPlay.edite(false);
    downFra1.edite(false);
    downFra2.edite(false);
    updateSelectCheck(false);
    updateSelectCount(0);
    setEditBtnImage(R.drawable.title_delete_btn);
}

/**
 * refreshLoading:(刷新正在下载的视图). <br/>
 */
public void refreshLoading() {
	// The null check covers calls made after clearData has run.
	if (downFra2 != null) {
		
		downFra2.refreshListData();
	}
}

/**
 * Pages come straight from the shared fragmentList, so getCount is 3 after initViewPager and 0
 * after clearData empties the list.
 */
private class MyPagerAdapter extends FragmentStatePagerAdapter {

    ArrayList<Fragment> fragmentList;

    public MyPagerAdapter(FragmentManager fm, Activity mActivity, ArrayList<Fragment> list) {
        super(fm);
        fragmentList = list;
    }

    @Override
    public Fragment getItem(int arg0) {
        return fragmentList.get(arg0);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }
}

@Override
protected void onDestroy() {
	// Pending select-alls are removed before clearData nulls downFra2, which handleMessage would
	// otherwise dereference.
	handler.removeMessages(0);
	clearData();
	super.onDestroy();
}

private void clearData()
{
    if(fragmentList != null)
    {
    	// The list is emptied before the adapter is detached from the pager.
    	fragmentList.clear();
    	if (mPager != null) {
    		mPager.removeAllViews();
    		mPager.setAdapter(null);
		}
    }
    downFragPlayBackPlay = null;
    downFra1 = null;
    downFra2 = null;

}

/**
 * inToEdit:(进入编辑状态). <br/>
 */
public void inToEdit()
{
	// Unlike the title button, this only enters edit mode: when setEdit() returns false nothing on
	// screen changes.
	if(mPager.getCurrentItem() == 0)
	{
		if(downFragPlayBackPlay.setEdit())
		{
			playbar_layout.setVisibility(View.GONE);
			edit_bar.setVisibility(View.VISIBLE);
			
			setEditBtnImage(R.drawable.title_delete_btn_ok);
		}
	}
	else if(mPager.getCurrentItem() == 1) {
		if(downFra1.setEdit())
		{
			playbar_layout.setVisibility(View.GONE);
			edit_bar.setVisibility(View.VISIBLE);
			
			setEditBtnImage(R.drawable.title_delete_btn_ok);
		}
	}
	else
	{
		if(downFra2.setEdit())
		{
			playbar_layout.setVisibility(View.GONE);
			edit_bar.setVisibility(View.VISIBLE);
			
			setEditBtnImage(R.drawable.title_delete_btn_ok);
		}
	}
}

/**
 * refreshFinishCount:(刷新已下载列表)
 */
	public void refreshFinishCount() {
		// Refreshes the list on page 1 when it still exists.
		if (downFra1 != null) {
			downFra1.refreshList();
		}
	}
	
}
