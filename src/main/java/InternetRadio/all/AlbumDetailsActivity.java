/*
 * Shows one album fetched from the server. onCreate titles the screen from EXTRA_NAME and asks
 * AlbumDetailsPage for the album EXTRA_ID, whose reply arrives at mHandler, and show() then fills
 * in the intro and the chapter list. A chapter tap stores its position in the album, hands the
 * album to PlayManager from that position and opens NewPlayActivity.
 */
package InternetRadio.all;

import InternetRadio.all.lib.BaseSecondFragmentActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.soltetro.protocol.AlbumChaptersListData;
import cn.soltetro.protocol.AlbumDetailsPage;
import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.utils.ActivityUtils;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.PlayManager;

import java.util.ArrayList;

/** An album from the server (extras EXTRA_ID, EXTRA_NAME): its intro and chapters; a tap plays from that chapter */
public class AlbumDetailsActivity extends BaseSecondFragmentActivity {
	/**
	 * Set only by show(). The chapter list has no adapter until then, so a tap can never reach it
	 * while it is unset.
	 */
	private AlbumChaptersListData mAlbum;
	private TextView mIntro;
	private ListView mChapters;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case AlbumDetailsPage.MSG_WHAT_OK:
				AlbumDetailsPage page = (AlbumDetailsPage) msg.obj;
				// An OK reply with no entries leaves the screen blank, without a toast.
				if (page.mData.size() > 0)
					show(page.mData.get(0).mData);
				break;
			case AlbumDetailsPage.MSG_WHAT_FAIL:
				CommUtils.showToast(AlbumDetailsActivity.this, "专辑加载失败，请稍后再试");
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.album_details);
		initTitleBar();
		setTitle(getIntent().getStringExtra(ActivityUtils.EXTRA_NAME));
		mIntro = (TextView) findViewById(R.id.album_intro);
		mChapters = (ListView) findViewById(R.id.chapter_list);
		mChapters.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mAlbum.playIndex = position;
				PlayManager.getInstance().play(mAlbum, position, AlbumDetailsActivity.this);
				startActivity(new Intent(AlbumDetailsActivity.this, NewPlayActivity.class));
			}
		});
		new AlbumDetailsPage(AlbumDetailsPage.ACTION_DETAILS, mHandler, this).refresh(getIntent().getStringExtra(ActivityUtils.EXTRA_ID));
	}

	private void show(AlbumChaptersListData album) {
		mAlbum = album;
		// The album's own name from the server replaces the title taken from EXTRA_NAME.
		setTitle(album.album.name);
		mIntro.setText(album.album.intro);
		ArrayList<String> names = new ArrayList<String>();
		for (GeneralBaseData c : album.mList)
			names.add(c.name);
		// Row positions match the indexes of album.mList, which is why the tap handler can pass
		// its position on as the chapter to play.
		mChapters.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}
}
