/*
 * Carries one like: the fromUserId with a nickname and logo, the url of the photo, and a
 * thumbTime.
 */
package com.ixlaren.hunter.model.mine;

/**
 * One like of one of the user's photos.
 */
public class ThumbList {

	/**
	 * Primitive, so it reads 0 when never set, which cannot be told apart from a real id of 0.
	 */
	private int fromUserId;
	private String nickName;
	private String logo;
	private String photoUrl;
	/**
	 * Kept as the text that was set; nothing here parses it as a time.
	 */
	private String thumbTime;

	public int getFromUserId() {
		return fromUserId;
	}
	public void setFromUserId(int fromUserId) {
		this.fromUserId = fromUserId;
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

	public String getPhotoUrl() {
		return photoUrl;
	}
	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getThumbTime() {
		return thumbTime;
	}
	public void setThumbTime(String thumbTime) {
		this.thumbTime = thumbTime;
	}
}
