/**
 * Stand-in for EaseUI's EaseUser (EaseUI is not available here): a chat user name with nickname
 * and avatar.
 */
package com.easemob.easeui.domain;

public class EaseUser {

	private String username;
	private String nick;
	private String avatar;

	public EaseUser(String username) {
		this.username = username;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
