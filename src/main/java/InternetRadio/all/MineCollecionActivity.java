/*
 * Hosts two collection lists as fragments in a ViewPager, kept in step with a two-button tab
 * group. Edit mode is shared: the select-all checkbox, edit toggle and delete button all act on
 * whichever page is current. Changing page or tab leaves edit mode through exitEditState. Between
 * onCreate and onDestroy the activity is a PlayManager callback that refreshes the lists on
 * playback changes. It also offers a popup menu that can open the custom radio screen for a radio
 * id.
 */
package InternetRadio.all;

import InternetRadio.all.lib.BaseSecondFragmentActivity;
import InternetRadio.all.lib.MyFavoriteAdapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.soltetro.utils.ActivityUtils;
import cn.soltetro.utils.LogUtils;
import cn.soltetro.utils.PlayManager;
import cn.soltetro.widget.DiyRadioCustomMenu;

import java.util.ArrayList;

public class MineCollecionActivity extends BaseSecondFragmentActivity implements PlayManager.IPlayInfoChangeCallback {
    private RadioGroup radGroup;
    private ViewPager mPager;
    private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
    private RelativeLayout playbar_layout;
    private RelativeLayout edit_bar;
    private CheckBox select_check;
    private TextView select_count;
    private Button delete_btn;
    private MyFavoriteAdapter mAdapter;
    private CollectionFragment_Child collFra1;
    private CollectionFragment_Child_Album collFra2;
    
    private PopupWindow pop;
    private View.OnClickListener diyMenuListener;
    private String radio_id = "";
    public static String DIY_RADIO_DATA = "diy_radio_data";
    private Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
    	}
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtils.DebugLog("Welcome.onCreate "+this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_listview);

        // Registered here and removed in onDestroy. The callbacks null-check the fragments, which
        // initViewPager creates only later in this method.
        PlayManager.getInstance().addPlayInfoChangeCallback(this);
        initTitleBar();
		initPlayState();
        initView();
        // initViewPager runs before initLiestener, so checking the second tab during setup fires
        // no listener and exitEditState does not run before the views are wired.
        initViewPager();
        initLiestener();
        initDeleteLiestener();
        initWaitGIF();
        hideWaitGIF();
    }

    private void initDeleteLiestener() {
		setEditBtnImage(R.drawable.title_delete_btn);
		setEditBtnClickListenser(new View.OnClickListener() {
            @Override
			public void onClick(View arg0) {
                // The current page's setEdit() result decides the UI. True shows the edit bar and
                // the confirm icon; false restores the play bar and resets the select-all box and
                // the count to 0.
                if (mPager.getCurrentItem() == 0) {
                	if (collFra1.setEdit()) {
                        playbar_layout.setVisibility(View.GONE);
                        edit_bar.setVisibility(View.VISIBLE);
                        setEditBtnImage(R.drawable.title_delete_btn_ok);
                	} else {
                        playbar_layout.setVisibility(View.VISIBLE);
                        edit_bar.setVisibility(View.GONE);
                        updateSelectCheck(false);
                        updateSelectCount(0);
                        setEditBtnImage(R.drawable.title_delete_btn);
					}
                } else {
                	if (collFra2.setEdit()) {
                        playbar_layout.setVisibility(View.GONE);
                        edit_bar.setVisibility(View.VISIBLE);
                        setEditBtnImage(R.drawable.title_delete_btn_ok);
                	} else {
                        playbar_layout.setVisibility(View.VISIBLE);
                        edit_bar.setVisibility(View.GONE);
                        updateSelectCheck(false);
                        updateSelectCount(0);
                        setEditBtnImage(R.drawable.title_delete_btn);
					}
                }
            }
        });
        
        delete_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Only the visible page deletes: page 0 is collFra1, and any other index goes to
				// collFra2.
				if (mPager.getCurrentItem() == 0) {
					collFra1.delete();
                } else {
					collFra2.delete();
                }
			}
		});
        
        select_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                // Unchecking deselects only when the current page reports that every item is
                // selected, so clearing the box with a partial selection keeps that selection.
                if (isChecked){
                    if (mPager.getCurrentItem() == 0) {
                    	collFra1.select(true);
					}else{
						collFra2.select(true);
					}
                } else {
                    if (mPager.getCurrentItem()==0) {
                        if(collFra1.isAllSelect()){
                            collFra1.select(false);
                        }
                    } else  {
                        if(collFra2.isAllSelect()){
                        	collFra2.select(false);
                        }
                    }
                }
            }
        });
    }
    
    
    /**
     * Returns true at the first true flag; an empty list gives false.
     */
    private boolean isHaveDelete(ArrayList<Boolean> isDelete)
    {
    	for (int i=0; i<isDelete.size(); i++)
    	{
    		if (isDelete.get(i))
    			return true;
    	}
    	return false;
    }

    private void initLiestener() {
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            // Checks the tab button at the same child index as the page, which fires the group
            // listener below. So a swipe runs exitEditState twice, and setCurrentItem there
            // targets the page already shown.
            @Override
            public void onPageSelected(int arg0) {
                ((RadioButton) radGroup.getChildAt(arg0)).setChecked(true);
                exitEditState();
            }
        });
        
        radGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            	// Tapping a tab leaves edit mode before the page moves. The following
            	// onPageSelected re-checks the same button, which fires no further change, and
            	// exits edit mode again.
            	exitEditState();
                switch (checkedId) {
                    case R.id.tabBtn0:
                        mPager.setCurrentItem(0, true);
                        break;
                    case R.id.tabBtn1:
                        
                        mPager.setCurrentItem(1, true);
                        break;
                }
            }
        });
    }

    private void initView(){
    	setTitle(R.string.activty_title_collection);
        mPager = (ViewPager) findViewById(R.id.mPager);
        radGroup = (RadioGroup) findViewById(R.id.tabGroup);
        playbar_layout = (RelativeLayout) findViewById(R.id.playbar_layout);
        edit_bar = (RelativeLayout) findViewById(R.id.edit_bar);
        select_check = (CheckBox) findViewById(R.id.select_check);
        select_count = (TextView) findViewById(R.id.select_count);
        delete_btn = (Button) findViewById(R.id.delete_btn);

    	diyMenuListener = new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            	// diylayout only closes the menu; diylayout2 opens the custom radio screen for
            	// radio_id, which showPopMenu stored when the menu was shown.
            	switch (arg0.getId()) {
            	case R.id.diylayout:
            		pop.dismiss();
            		
            		break;
            		
            	case R.id.diylayout2:
            		ActivityUtils.startCustomRadioActivity(getApplicationContext(), radio_id);
            		pop.dismiss();
            		break;
            	}
            }
        };
        
        View.OnKeyListener onKeyListener = new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Any key event while the popup has focus closes it and is consumed, so the event
				// goes no further.
				pop.dismiss();
				return true;
			}
		};  
		pop = DiyRadioCustomMenu.getMenu(this, diyMenuListener, null, onKeyListener);    
    }


    private void initViewPager() {
        // Both fragments get the same select_check, so its changes are routed by the current page.
        // List order fixes the page indexes: collFra1 is page 0 and collFra2 is page 1, which
        // every index check in this class relies on.
        collFra1 = new CollectionFragment_Child(select_check);
        collFra2 = new CollectionFragment_Child_Album(select_check);
        fragmentList.add(collFra1);
        fragmentList.add(collFra2);
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), this, fragmentList);
        mPager.setAdapter(adapter);
        ((RadioButton) radGroup.getChildAt(1)).setChecked(true);
        // The screen opens on the second page, collFra2, with its tab checked to match.
        mPager.setCurrentItem(1);
        
    }
    
    public void updateSelectCheck(boolean is) {
       select_check.setChecked(is);
    }
    
    public void updateSelectCount(int count) {
		select_count.setText("已选" + count);
	}
    
    /**
     * Resets both fragments, not only the visible one, so neither stays in edit mode after a page
     * change. Unchecking the box runs its listener, which deselects only on a fully selected page.
     */
    public void exitEditState() {
        playbar_layout.setVisibility(View.VISIBLE);
        edit_bar.setVisibility(View.GONE);
        collFra1.edite(false);
        collFra2.edite(false);
        updateSelectCheck(false);
        updateSelectCount(0);
        setEditBtnImage(R.drawable.title_delete_btn);
    }

    /**
     * Returns the activity's own fragment instances by position, with an empty title for each
     * page; the count follows the list, two here.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {
        ArrayList<Fragment> fragmentList;

        public MyPagerAdapter(FragmentManager fm, Activity mActivity, ArrayList<Fragment> list) {
            super(fm);
            this.fragmentList = list;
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
    public void onDestroy() {
        super.onDestroy();
        PlayManager.getInstance().removePlayInfoChangeCallback(this);
    }
    
    /**
     * radio_id is stored as soon as the popup appears, before any menu item can be tapped, so
     * diylayout2 uses this rid.
     */
    public void showPopMenu(String rid)
    {
        pop.showAtLocation((View) findViewById(R.id.all_layout), Gravity.BOTTOM, 0, 0);
        radio_id = rid;
    }

    /**
     * Both lists refresh on play info changes, but only collFra1 is told about a changed play
     * index.
     */
    @Override
    public void playInfoChanged() {
        if (collFra1!=null) {
            collFra1.notifyDataSetChanged();
        }
        if (collFra2!=null) {
            collFra2.notifyDataSetChanged();
        }
    }

    @Override
    public void playIndexChanged() {
        if (collFra1!=null) {
            collFra1.playIndexChanged();
        }
    }
    
    /**
     * Unlike the edit button, this only enters edit mode: when setEdit() returns false, the UI is
     * left as it is.
     */
    public void inToEdit()
    {
    	if (mPager.getCurrentItem() == 0) {
        	if (collFra1.setEdit()) {
                playbar_layout.setVisibility(View.GONE);
                edit_bar.setVisibility(View.VISIBLE);
                setEditBtnImage(R.drawable.title_delete_btn_ok);
        	}
        } else {
        	if (collFra2.setEdit()) {
                playbar_layout.setVisibility(View.GONE);
                edit_bar.setVisibility(View.VISIBLE);
                setEditBtnImage(R.drawable.title_delete_btn_ok);
        	}
        }
    }
}
