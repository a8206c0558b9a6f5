/**
 * Stand-in for the Easemob chat SDK's EMContactManager (the SDK is not available here): the
 * logged-in user's black list in the in-memory store of EMChatManager. Messages from a blocked user
 * do not reach the blocker; with both=true the blocker's messages do not reach the blocked user
 * either.
 */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {

	private static final EMContactManager instance = new EMContactManager();

	public static EMContactManager getInstance() {
		return instance;
	}

	public void addUserToBlackList(String username, boolean both) throws EaseMobException {
		synchronized (EMChatManager.class) {
			EMChatManager.blackListOf(loggedInUser()).put(username, both);
		}
	}

	public void deleteUserFromBlackList(String username) throws EaseMobException {
		synchronized (EMChatManager.class) {
			EMChatManager.blackListOf(loggedInUser()).remove(username);
		}
	}

	public List<String> getBlackListUsernames() {
		synchronized (EMChatManager.class) {
			String user = EMChatManager.getInstance().getCurrentUser();
			if (user == null) {
				return new ArrayList<String>();
			}
			return new ArrayList<String>(EMChatManager.blackListOf(user).keySet());
		}
	}

	private static String loggedInUser() throws EaseMobException {
		String user = EMChatManager.getInstance().getCurrentUser();
		if (user == null) {
			throw new EaseMobException("聊天服务未登录");
		}
		return user;
	}
}
