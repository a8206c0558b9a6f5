/*
 * One bean serves both followed users and fans, so the same row shape fills either list. Each
 * field has a getter and setter and no logic. Absent keys leave the texts null and userId and age
 * at 0.
 */
package com.ixlaren.hunter.model.main;

/**
 * One followed user or fan.
 */
public class AttentionList {

	private int userId;
	private String nickName;
	private String logo;
	private String gender;
	/**
	 * An int, so a row without an age gives 0.
	 */
	private int age;
	private String constellation;
	private String cityName;
	private String introduction;
	/**
	 * "2" = following each other.
	 */
	private String relType;
	/**
	 * Kept as the reply's text; nothing here parses or formats it.
	 */
	private String updateTime;

	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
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

	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}

	public int getAge() {
		return age;
	}
	public void setAge(int age) {
		this.age = age;
	}

	public String getConstellation() {
		return constellation;
	}
	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}

	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getIntroduction() {
		return introduction;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	/**
	 * relType is text, so callers compare it against the string "2"; comparing it with the int 2
	 * would never match.
	 */
	public String getRelType() {
		return relType;
	}
	public void setRelType(String relType) {
		this.relType = relType;
	}

	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
