/*
 * Shows a one-to-one chat with the user whose id arrives in the "userId" extra; the same id is
 * dialed as a phone number. If the cache already holds that user, the chat fragment is added at
 * once and a background user-info request only fills chaterUserId. Otherwise a progress dialog is
 * shown, and the fragment is added only after chartHandler gets the info and caches it; on failure
 * the screen closes. Two broadcast receivers open the partner's home page or offer to call them.
 * They are registered in onCreate and unregistered in onDestroy under the same non-empty-id test.
 */
package com.ixlaren.hunter.easeui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.easemob.easeui.ui.EaseBaseActivity;
import com.easemob.easeui.ui.EaseChatFragment;
import com.ixlaren.hunter.R;
import com.ixlaren.hunter.manager.mine.UserInfoManager;
import com.ixlaren.hunter.model.mine.UserInfoResult;
import com.ixlaren.hunter.ui.activity.mine.ChartSettingActivity;
import com.ixlaren.hunter.ui.views.dialog.CustomDialog;
import com.ixlaren.hunter.ui.views.dialog.ProgressDialogCreator;
import com.ixlaren.hunter.util.Cache;
import com.ixlaren.hunter.util.Utils;

/**
 * 聊天页面
 * 
 */
public class ChatActivity extends EaseBaseActivity {

	/**
	 * The partner id from the intent. It is also the number dialed and the value compared in
	 * onNewIntent, and when it is empty the receivers are never registered.
	 */
	private String toChatUsername;
	/**
	 * Null until the partner is known, which onBackPressed relies on.
	 */
	private EaseChatFragment chatFragment;

	/**
	 * The partner's numeric server id, kept as text. It stays empty until a user-info reply
	 * arrives, so the home-page receiver asks again when it is empty.
	 */
	private String chaterUserId;

	/**
	 * Handles the first user-info reply when the partner was not cached: 109 carries a
	 * UserInfoResult in obj, 110 means the request failed.
	 */
	private Handler chartHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 109:
				ProgressDialogCreator.getInstance().dissmissProgressDialog();
				// A reply that arrives after the screen has closed has nothing left to show.
				if (isFinishing()) {
					return;
				}
				UserInfoResult results = (UserInfoResult) msg.obj;
				// A reply with no detail object is treated like a failure, because no chat can be
				// built without the partner.
				if (results.getUserDetailVo() == null) {
					Toast.makeText(ChatActivity.this, "获取用户信息失败...", Toast.LENGTH_SHORT).show();
					ChatActivity.this.finish();
					return;
				}
				chaterUserId = new StringBuilder(String.valueOf(results.getUserDetailVo().getUserId())).toString();
				// The partner's phone, nickname and logo go into the cache that onCreate checks
				// with getEaseUser before deciding whether it must wait for this reply.
				Cache.getCache().fixEaseUser(results.getUserDetailVo().getPhone(), results.getUserDetailVo().getNickName(),
						results.getUserDetailVo().getLogo());
				chatFragment = new EaseChatFragment();
				// The fragment receives the same extras as the activity, including "userId".
				chatFragment.setArguments(getIntent().getExtras());
				// The reply may come while the screen is stopped, after its state was saved.
				getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commitAllowingStateLoss();
				break;
			case 110:
				ProgressDialogCreator.getInstance().dissmissProgressDialog();
				Toast.makeText(ChatActivity.this, "获取用户信息失败...", Toast.LENGTH_SHORT).show();
				ChatActivity.this.finish();
				break;
			}
		}
	};

	/**
	 * Used when the partner is already cached and for retries from the home-page receiver. It only
	 * records chaterUserId, and a failed reply leaves it empty.
	 */
	private Handler justForUserIdHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 109:
				UserInfoResult results = (UserInfoResult) msg.obj;
				if (results.getUserDetailVo() != null) {
					chaterUserId = new StringBuilder(String.valueOf(results.getUserDetailVo().getUserId())).toString();
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		// 获取传过来的参数
		toChatUsername = getIntent().getExtras().getString("userId");
		if (TextUtils.isEmpty(toChatUsername)) {
			Utils.toastText(this, "用户手机号为空..");
			finish();
		} else {
			// Cache hit: the chat can start right away, with a plain commit because onCreate runs
			// before any state is saved.
			if (Cache.getCache().getEaseUser(toChatUsername) != null) {
				chatFragment = new EaseChatFragment();
				chatFragment.setArguments(getIntent().getExtras());
				getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
				// This request only fills chaterUserId for the home-page receiver.
				UserInfoManager.getInstance_2().getUserInfo(null, toChatUsername, "", "", justForUserIdHandler);
			} else {
				// Cache miss: the fragment waits for chartHandler.
				ProgressDialogCreator.getInstance().showProgressDialog(this, "获取用户信息...");
				UserInfoManager.getInstance_2().getUserInfo(null, toChatUsername, "", "", chartHandler);
			}
			registerUserHomeBroast();
			registerCallUserBroast();
		}
	}

	/**
	 * Broadcasts the employer flag under "if_employer" with action "action_if_employer" to any
	 * receiver registered for that action.
	 */
	public void sendMessageToChatFragment(boolean isEmployer) {
		Intent intent = new Intent();
		intent.putExtra("if_employer", isEmployer);
		intent.setAction("action_if_employer");
		sendBroadcast(intent);
	}

	BroadcastReceiver toUserHomeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 跳多个人主页
			if (intent.getAction().equals("chat_room_to_user_home")) {
				// While the id is unknown, the user is told and a new request is sent, so a second
				// tap after the reply succeeds.
				if (TextUtils.isEmpty(chaterUserId)) {
					Utils.toastText(ChatActivity.this, "未获取到该用户信息，请检查网络是否正常，我稍后再试");
					UserInfoManager.getInstance_2().getUserInfo(null, toChatUsername, "", "", justForUserIdHandler);
				} else {
					Utils.intentForward(ChatActivity.this, ChartSettingActivity.class, "UserHomePage.userId", chaterUserId);
				}
			}
		}
	};

	BroadcastReceiver callUserReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 拨打对方电话
			if (intent.getAction().equals("chat_room_call_user")) {
				// Asks before dialing and shows the number in the dialog; cancel only dismisses
				// it.
				CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(ChatActivity.this);
				builder.setNegativeButton(ChatActivity.this.getString(R.string.cancel), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.setMessage(toChatUsername);
				String call_text = ChatActivity.this.getString(R.string.call_text);
				builder.setPositiveButton(call_text, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// ACTION_CALL dials directly and needs the CALL_PHONE permission on the
						// device.
						Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + toChatUsername));
						ChatActivity.this.startActivity(call);
					}
				});
				builder.show();
			}
		}
	};

	/**
	 * Paired with the unregister calls in onDestroy.
	 */
	private void registerUserHomeBroast() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("chat_room_to_user_home");
		registerReceiver(toUserHomeReceiver, intentFilter);
	}

	private void registerCallUserBroast() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("chat_room_call_user");
		registerReceiver(callUserReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// 只有在 onCreate 中注册过才注销
		if (!TextUtils.isEmpty(toChatUsername)) {
			unregisterReceiver(toUserHomeReceiver);
			unregisterReceiver(callUserReceiver);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// 保证只有一个聊天页面
		String username = intent.getStringExtra("userId");
		// The comparison is made on toChatUsername, so a new intent without "userId" (null) takes
		// the restart path. For example, the current chat is "A" and a new intent carries "B":
		// this screen finishes and a fresh one opens for B.
		if (toChatUsername.equals(username))
			super.onNewIntent(intent);
		else {
			finish();
			startActivity(intent);
		}

	}

	@Override
	public void onBackPressed() {
		// Before the other user has loaded there is no chat yet, and back just closes the screen.
		if (chatFragment == null) {
			super.onBackPressed();
			return;
		}
		chatFragment.onBackPressed();
	}

	/**
	 * Null before onCreate has read the extras.
	 */
	public String getToChatUsername() {
		return toChatUsername;
	}
}
