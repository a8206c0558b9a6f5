package com.ixlaren.hunter.easeui;

import android.content.Context;

import com.easemob.chat.EMChat;
import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.domain.EaseUser;
import com.ixlaren.hunter.model.EaseUserMe;
import com.ixlaren.hunter.util.Cache;

/**
 * The app's chat set-up, run once by MyApplication: chat screens get each user's nickname and
 * avatar from the profiles the app keeps under the user's phone (Cache.fixEaseUser, the chat user
 * name being the phone). Also tells whether a chat user is logged in.
 */
public class DemoHelper {

	private static DemoHelper instance;

	private DemoHelper() {
	}

	public static synchronized DemoHelper getInstance() {
		if (instance == null) {
			instance = new DemoHelper();
		}
		return instance;
	}

	public void init(Context context) {
		EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
			@Override
			public EaseUser getUser(String username) {
				EaseUserMe profile = Cache.getCache().getEaseUser(username);
				if (profile == null) {
					return null;
				}
				EaseUser user = new EaseUser(username);
				user.setNick(profile.getNickname());
				user.setAvatar(profile.getAvatar());
				return user;
			}
		});
	}

	/** Whether a user is logged in to the chat server (LoginActivity logs in after the app login). */
	public boolean isLoggedIn() {
		return EMChat.getInstance().isLoggedIn();
	}
}
