package com.ixlaren.hunter.model;

/**
 * Chat profile of a user, kept in preferences under the phone as fastjson text, so it stays a
 * bean with a no-arg constructor.
 */
public class EaseUserMe {

	private String phone;
	private String nickname;
	private String avatar;

	public EaseUserMe() {
	}

	public EaseUserMe(String phone, String nickname, String avatar) {
		this.phone = phone;
		this.nickname = nickname;
		this.avatar = avatar;
	}

	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
