/**
 * Stand-in for EaseUI's controller (EaseUI is not available here): init sets up the chat
 * stand-in; an optional profile provider gives EaseChatFragment the other user's nickname.
 */
package com.easemob.easeui.controller;

import android.content.Context;

import com.easemob.chat.EMChat;
import com.easemob.easeui.domain.EaseUser;

public class EaseUI {

	public interface EaseUserProfileProvider {
		EaseUser getUser(String username);
	}

	private static EaseUI instance;
	private EaseUserProfileProvider userProvider;

	public synchronized static EaseUI getInstance() {
		if (instance == null) {
			instance = new EaseUI();
		}
		return instance;
	}

	public synchronized boolean init(Context context) {
		EMChat.getInstance().init(context);
		return true;
	}

	public void setUserProfileProvider(EaseUserProfileProvider provider) {
		userProvider = provider;
	}

	public EaseUserProfileProvider getUserProfileProvider() {
		return userProvider;
	}
}
