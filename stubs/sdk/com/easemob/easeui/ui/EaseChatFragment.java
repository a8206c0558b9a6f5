/**
 * Stand-in for EaseUI's EaseChatFragment (EaseUI is not available here), as this app's chat screen
 * uses it: the logged-in user's conversation with the user named by the argument "userId", shown as
 * text lines ("我: …" / "<nickname>: …"), an input and a send button that sends what is typed. The
 * title shows the nickname from EaseUI's profile provider, else the user name. The title's user
 * button sends the broadcast "chat_room_to_user_home" and its call button "chat_room_call_user"
 * (ChatActivity registers its receivers with registerReceiver, so they go out with sendBroadcast);
 * the back button and onBackPressed finish the activity.
 */
package com.easemob.easeui.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.EaseConstant;
import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.exceptions.EaseMobException;
import com.ixlaren.hunter.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rebuilds its whole line list from the store's conversation on each resume, each send and each
 * matching message, so the list mirrors the store instead of growing by appends. The listener is
 * held only between onResume and onPause, and the next resume picks up whatever arrived in
 * between. Sending needs a logged-in user; otherwise the exception's text is toasted.
 */
public class EaseChatFragment extends Fragment implements EMChatManager.MessageListener {

	protected String toChatUsername;

	private TextView titleView;
	private ListView listView;
	private EditText inputText;
	private ArrayAdapter<String> adapter;
	private final List<String> lines = new ArrayList<String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.ease_fragment_chat, container, false);
		toChatUsername = getArguments().getString(EaseConstant.EXTRA_USER_ID);
		titleView = (TextView) root.findViewById(R.id.ease_title_name);
		listView = (ListView) root.findViewById(R.id.ease_message_list);
		inputText = (EditText) root.findViewById(R.id.ease_input_text);
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, lines) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView tv = (TextView) super.getView(position, convertView, parent);
				tv.setTextColor(getResources().getColor(R.color.ease_text));
				return tv;
			}
		};
		listView.setAdapter(adapter);
		root.findViewById(R.id.ease_title_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		root.findViewById(R.id.ease_title_user).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getActivity().sendBroadcast(new Intent("chat_room_to_user_home"));
			}
		});
		root.findViewById(R.id.ease_title_call).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getActivity().sendBroadcast(new Intent("chat_room_call_user"));
			}
		});
		root.findViewById(R.id.ease_send_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sendText(inputText.getText().toString());
			}
		});
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		titleView.setText(nickOf(toChatUsername));
		EMChatManager.getInstance().addMessageListener(this);
		refresh();
	}

	@Override
	public void onPause() {
		EMChatManager.getInstance().removeMessageListener(this);
		super.onPause();
	}

	public void onMessage(EMMessage message) {
		// getView() is null before onCreateView and after the view is destroyed, so callbacks then
		// are ignored.
		if (getView() != null && (toChatUsername.equals(message.getFrom()) || toChatUsername.equals(message.getTo()))) {
			refresh();
		}
	}

	public void onBackPressed() {
		getActivity().finish();
	}

	private void sendText(String content) {
		if (TextUtils.isEmpty(content.trim())) {
			return;
		}
		try {
			EMChatManager.getInstance().sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
			inputText.setText("");
			refresh();
		} catch (EaseMobException e) {
			Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	private void refresh() {
		lines.clear();
		EMConversation conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		if (conversation != null) {
			String me = getString(R.string.ease_me);
			String other = nickOf(toChatUsername);
			for (EMMessage m : conversation.getAllMessages()) {
				lines.add((toChatUsername.equals(m.getFrom()) ? other : me) + ": " + m.getText());
			}
		}
		adapter.notifyDataSetChanged();
		listView.setSelection(lines.size() - 1);
	}

	private static String nickOf(String username) {
		EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
		EaseUser user = provider == null ? null : provider.getUser(username);
		if (user != null && !TextUtils.isEmpty(user.getNick())) {
			return user.getNick();
		}
		return username;
	}
}
