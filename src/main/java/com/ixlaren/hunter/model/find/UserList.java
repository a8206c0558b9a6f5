/*
 * One bean shared by the user search and the nearby list, with a getter and setter per field and
 * nothing else. A key that a list does not send stays at its default: null for the texts, 0 for
 * userId, age and distance.
 */
package com.ixlaren.hunter.model.find;

/**
 * One user row of the user search and of the nearby list.
 */
public class UserList {

	private int userId;
	private String nickName;
	private String logo;
	private String gender;
	/**
	 * An int, so an age the reply leaves out shows as 0 instead of failing the parse.
	 */
	private int age;
	private String constellation;
	private String introduction;
	/**
	 * The city name as text; it is null when the row leaves it out.
	 */
	private String cityName;
	/**
	 * An int distance; it is 0 for rows that carry no distance, such as search results without a
	 * location.
	 */
	private int distance;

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

	public String getIntroduction() {
		return introduction;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public int getDistance() {
		return distance;
	}
	public void setDistance(int distance) {
		this.distance = distance;
	}
}
