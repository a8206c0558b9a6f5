/*
 * Holds one visit-list entry as ten private fields, each read and written through a matching
 * getter and setter that copy the value straight in or out, with no checks, conversions or shared
 * state, so calls may come in any order.
 */
package com.ixlaren.hunter.model.mine;

public class VisitList {
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getLogo() {
		return logo;
	}
	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}
	public String getConstellation() {
		return constellation;
	}
	public void setBirth(String birth) {
		this.birth = birth;
	}
	public String getBirth() {
		return birth;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getNickName() {
		return nickName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getCityName() {
		return cityName;
	}
	public void setAge(int age) {
		this.age = age;
	}
	public int getAge() {
		return age;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getGender() {
		return gender;
	}
	public void setVisitTime(String visitTime) {
		this.visitTime = visitTime;
	}
	public String getVisitTime() {
		return visitTime;
	}
	public void setFromUserId(int fromUserId) {
		this.fromUserId = fromUserId;
	}
	public int getFromUserId() {
		return fromUserId;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	public String getIntroduction() {
		return introduction;
	}
	private String logo; 
	private String constellation; 
	private String birth; 
	private String introduction; 
	private String nickName; 
	private String cityName; 
	/**
	 * A primitive int, so an age that was never set reads as 0 rather than null, and callers
	 * cannot tell 0 apart from missing.
	 */
	private int age; 
	private String gender; 
	/**
	 * Kept as a String in whatever form the setter receives; nothing here parses or checks it, so
	 * any date handling is left to callers.
	 */
	private String visitTime; 
	/**
	 * Also a primitive int defaulting to 0, while the user ids in the msg classes are Strings or
	 * Integers.
	 */
	private int fromUserId; 
	
	
	
}
