/*
 * A plain bean for one expert row, holding id, nickname, logo and a hotness score, with a getter
 * and setter each and no logic.
 */
package com.ixlaren.hunter.model.find;

/**
 * One expert (daren) row.
 */
public class ExpertList {

	private int userId;
	private String nickName;
	private String logo;
	/**
	 * An int score; a row that lacks it reads back as 0, the same as a real score of 0.
	 */
	private int expertHotness;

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

	public int getExpertHotness() {
		return expertHotness;
	}
	public void setExpertHotness(int expertHotness) {
		this.expertHotness = expertHotness;
	}
}
