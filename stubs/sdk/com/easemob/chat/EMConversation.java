/**
 * Stand-in for the Easemob chat SDK's EMConversation (the SDK is not available here): one user's
 * messages with one other user, oldest first, kept in the in-memory store of EMChatManager.
 */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

	private final List<EMMessage> messages = new ArrayList<EMMessage>();

	/** A copy of the messages, oldest first. */
	public synchronized List<EMMessage> getAllMessages() {
		return new ArrayList<EMMessage>(messages);
	}

	/** Drops the messages of this side; the other user's copy stays. */
	public synchronized void clear() {
		messages.clear();
	}

	synchronized void addMessage(EMMessage message) {
		messages.add(message);
	}
}
