/*
 * Carries one applicant of a task: id, name, logo, gender, age, constellation, city, phone, apply
 * time, score, count of successes, and whether the applicant was picked. The numbers are
 * primitives, so unset ones read 0 or 0.0, while text fields read null.
 */
package com.ixlaren.hunter.model.task;

/**
 * One applicant of a task.
 */
public class TaskApplyHunters {

	private int hunterId;
	private String nickName;
	private String logo;
	private String gender;
	/**
	 * Stored as given; nothing here derives it from a birth date.
	 */
	private int age;
	private String constellation;
	private String hunterCity;
	private String phone;
	private String hunterApplyTime;
	/**
	 * A double, so a score like 4.5 keeps its fraction; an unset score reads 0.0, the same as a
	 * real zero.
	 */
	private double scoreStat;
	private int hunterSuccessNum;
	/**
	 * "1" = this hunter was chosen.
	 */
	private String isAppoint;

	public int getHunterId() {
		return hunterId;
	}
	public void setHunterId(int hunterId) {
		this.hunterId = hunterId;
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

	public String getHunterCity() {
		return hunterCity;
	}
	public void setHunterCity(String hunterCity) {
		this.hunterCity = hunterCity;
	}

	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getHunterApplyTime() {
		return hunterApplyTime;
	}
	public void setHunterApplyTime(String hunterApplyTime) {
		this.hunterApplyTime = hunterApplyTime;
	}

	public double getScoreStat() {
		return scoreStat;
	}
	public void setScoreStat(double scoreStat) {
		this.scoreStat = scoreStat;
	}

	public int getHunterSuccessNum() {
		return hunterSuccessNum;
	}
	public void setHunterSuccessNum(int hunterSuccessNum) {
		this.hunterSuccessNum = hunterSuccessNum;
	}

	/**
	 * Text, not a boolean: test against "1", and expect null when it was never set.
	 */
	public String getIsAppoint() {
		return isAppoint;
	}
	public void setIsAppoint(String isAppoint) {
		this.isAppoint = isAppoint;
	}
}
