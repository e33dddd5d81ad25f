/*
 * Opens the chat room of the RadioData passed in the intent, lists its messages and sends new
 * ones. If the chat client is not connected, UserManager is asked to log in before the list is
 * built. After a successful send the box is cleared and notifyDataSetChanged redraws from the same
 * list object that was handed to the adapter.
 */
package InternetRadio.all;

import InternetRadio.all.lib.BaseSecondFragmentActivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import cn.soltetro.protocol.RadioData;
import cn.soltetro.utils.ActivityUtils;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.UserManager;

import com.easemob.chat.EMChatManager;

/** The radio's chat room (RadioData in EXTRA_DATA): its messages and a send box, through the chat service */
public class EntryChatRoomActivity extends BaseSecondFragmentActivity {
	private String mRoom;
	private EditText mInput;
	private ArrayAdapter<String> mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_room);
		initTitleBar();
		RadioData radio = (RadioData) getIntent().getSerializableExtra(ActivityUtils.EXTRA_DATA);
		// The room id is used both to read the messages and to send them, so a RadioData must be
		// passed or this line throws NullPointerException.
		mRoom = radio.chat_room_id;
		// An empty radio name gives the plain title "聊天室"; otherwise the name is put in front, so
		// a radio named X gives "X聊天室".
		setTitle(TextUtils.isEmpty(radio.name) ? "聊天室" : radio.name + "聊天室");
		if (!EMChatManager.getInstance().isConnected())
			UserManager.getInstance().setHXLogin(getApplicationContext());
		mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, EMChatManager.getInstance().getMessages(mRoom));
		((ListView) findViewById(R.id.chat_list)).setAdapter(mAdapter);
		mInput = (EditText) findViewById(R.id.chat_input);
		findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = mInput.getText().toString().trim();
				if (TextUtils.isEmpty(text))
					return;
				// Each message carries the sender's chat name and a full-width colon before the
				// text; a false return is reported as not logged in, and the typed text stays in
				// the box.
				if (!EMChatManager.getInstance().sendMessage(mRoom, UserManager.getInstance().getChatName() + "：" + text)) {
					CommUtils.showToast(getApplicationContext(), "没有登陆环信账号");
					return;
				}
				mInput.setText("");
				mAdapter.notifyDataSetChanged();
			}
		});
	}
}
