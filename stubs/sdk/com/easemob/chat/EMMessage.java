/**
 * Stand-in for the Easemob chat SDK's EMMessage (the SDK is not available here): a text message
 * between two user names. The sender is set when EMChatManager sends it.
 */
package com.easemob.chat;

public class EMMessage {

	String from;
	final String to;
	final String text;

	EMMessage(String from, String to, String text) {
		this.from = from;
		this.to = to;
		this.text = text;
	}

	public static EMMessage createTxtSendMessage(String content, String username) {
		return new EMMessage(null, username, content);
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public String getText() {
		return text;
	}
}
