/**
 * Stand-in for the Easemob chat SDK's EMChatManager (the SDK and its chat server are not available
 * here): a small working chat in memory, one store for the whole process (static). One user is
 * logged in at a time (any user name is accepted); each user has conversations keyed by the other
 * user's name; a text message is stored in the sender's and the receiver's conversation (the
 * receiver's copy is left out when a black list blocks it, see EMContactManager) and reported to the
 * message listeners on the main looper.
 * Stand-in only: sendTextAs lets a test send as any user without changing the login, reset empties
 * the store.
 */
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

	/** Stand-in only: told of every message the store takes, on the main looper. */
	public interface MessageListener {
		void onMessage(EMMessage message);
	}

	private static final EMChatManager instance = new EMChatManager();

	private static String currentUser;
	/** user name → (other user name → conversation) */
	private static final Map<String, Hashtable<String, EMConversation>> conversations = new HashMap<String, Hashtable<String, EMConversation>>();
	/** user name → (blocked user name → "both": also keep this user's messages from reaching them) */
	private static final Map<String, Map<String, Boolean>> blackLists = new HashMap<String, Map<String, Boolean>>();
	private static final List<MessageListener> listeners = new CopyOnWriteArrayList<MessageListener>();

	public static EMChatManager getInstance() {
		return instance;
	}

	/** Any non-empty user name logs in (the password is not checked); the callback runs at once. */
	public void login(String username, String password, EMCallBack callback) {
		if (TextUtils.isEmpty(username)) {
			callback.onError(-1, "用户名为空");
			return;
		}
		synchronized (EMChatManager.class) {
			currentUser = username;
		}
		callback.onSuccess();
	}

	public void logout() {
		synchronized (EMChatManager.class) {
			currentUser = null;
		}
	}

	public boolean isConnected() {
		return getCurrentUser() != null;
	}

	public String getCurrentUser() {
		synchronized (EMChatManager.class) {
			return currentUser;
		}
	}

	/** The logged-in user's conversations keyed by the other user's name (empty when nobody is logged in). */
	public Hashtable<String, EMConversation> getAllConversations() {
		synchronized (EMChatManager.class) {
			if (currentUser == null) {
				return new Hashtable<String, EMConversation>();
			}
			return conversationsOf(currentUser);
		}
	}

	/** The logged-in user's conversation with username, made if new; null when nobody is logged in. */
	public EMConversation getConversation(String username) {
		synchronized (EMChatManager.class) {
			if (currentUser == null) {
				return null;
			}
			return conversationWith(currentUser, username);
		}
	}

	/** Sends as the logged-in user. */
	public void sendMessage(EMMessage message) throws EaseMobException {
		String from = getCurrentUser();
		if (from == null) {
			throw new EaseMobException("聊天服务未登录");
		}
		message.from = from;
		store(message);
	}

	public void addMessageListener(MessageListener listener) {
		listeners.add(listener);
	}

	public void removeMessageListener(MessageListener listener) {
		listeners.remove(listener);
	}

	/** Stand-in only (for tests and runs): stores a text message from one user to another, whoever is logged in. */
	public static EMMessage sendTextAs(String from, String to, String text) {
		EMMessage message = new EMMessage(from, to, text);
		store(message);
		return message;
	}

	/** Stand-in only (for tests): logs out and forgets every conversation and black list. */
	public static void reset() {
		synchronized (EMChatManager.class) {
			currentUser = null;
			conversations.clear();
			blackLists.clear();
		}
		listeners.clear();
	}

	/** The black list of user: blocked user name → both. */
	static Map<String, Boolean> blackListOf(String user) {
		Map<String, Boolean> list = blackLists.get(user);
		if (list == null) {
			list = new HashMap<String, Boolean>();
			blackLists.put(user, list);
		}
		return list;
	}

	private static Hashtable<String, EMConversation> conversationsOf(String user) {
		Hashtable<String, EMConversation> table = conversations.get(user);
		if (table == null) {
			table = new Hashtable<String, EMConversation>();
			conversations.put(user, table);
		}
		return table;
	}

	private static EMConversation conversationWith(String user, String other) {
		Hashtable<String, EMConversation> table = conversationsOf(user);
		EMConversation conversation = table.get(other);
		if (conversation == null) {
			conversation = new EMConversation();
			table.put(other, conversation);
		}
		return conversation;
	}

	private static void store(final EMMessage message) {
		synchronized (EMChatManager.class) {
			conversationWith(message.from, message.to).addMessage(message);
			boolean blockedByReceiver = blackListOf(message.to).containsKey(message.from);
			boolean blockedBySender = Boolean.TRUE.equals(blackListOf(message.from).get(message.to));
			if (!blockedByReceiver && !blockedBySender && !message.to.equals(message.from)) {
				conversationWith(message.to, message.from).addMessage(message);
			}
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				for (MessageListener l : listeners) {
					l.onMessage(message);
				}
			}
		});
	}
}
