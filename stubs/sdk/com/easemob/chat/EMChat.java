/**
 * Stand-in for the Easemob chat SDK's EMChat (the SDK is not available here; the chat store is
 * in memory, see EMChatManager): the set-up calls are accepted, and isLoggedIn tells whether a
 * user is logged in to the store.
 */
package com.easemob.chat;

import android.content.Context;

public class EMChat {

	private static final EMChat instance = new EMChat();

	public static EMChat getInstance() {
		return instance;
	}

	public void init(Context context) {
	}

	public void setDebugMode(boolean debugMode) {
	}

	public boolean isLoggedIn() {
		return EMChatManager.getInstance().getCurrentUser() != null;
	}
}
