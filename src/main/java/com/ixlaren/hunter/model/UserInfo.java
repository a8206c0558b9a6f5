/*
 * Holds the signed-in user's session and profile: it is first parsed from the login reply, then
 * kept as JSON text in preferences and parsed again at start. Because it is both written and read
 * as JSON, each field keeps a getter and setter pair. Renaming a property means text already saved
 * under the old name no longer fills it.
 */
package com.ixlaren.hunter.model;

/**
 * The login reply, also saved as text in preferences and parsed again at every start
 * (SharedPreferencesUtil.getUserInfo) and written back with JSON.toJSONString after local edits.
 */
public class UserInfo extends BaseErrorResult {

	/**
	 * Stays 0 until the login reply or the saved text sets it.
	 */
	private int userId;
	/**
	 * Saved with the rest of this object in preferences, so the session key is available again
	 * after the app restarts without a new login.
	 */
	private String sessionKey;
	/**
	 * 2 = profile not complete yet.
	 */
	private int status;
	private String phone;
	private String nickName;
	private String logo;
	private String backImage;
	private String gender;
	private String introduction;
	/**
	 * An int level, read as 0 when the reply or the saved text has no such key.
	 */
	private int hunterUserLv;

	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getSessionKey() {
		return sessionKey;
	}
	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}

	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getBackImage() {
		return backImage;
	}
	public void setBackImage(String backImage) {
		this.backImage = backImage;
	}

	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getIntroduction() {
		return introduction;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public int getHunterUserLv() {
		return hunterUserLv;
	}
	public void setHunterUserLv(int hunterUserLv) {
		this.hunterUserLv = hunterUserLv;
	}
}
