/*
 * A bean whose only property is the interest's name, so the name is the whole row.
 */
package com.ixlaren.hunter.model.mine;

/**
 * One interest of a category.
 */
public class InterestList {

	private String interestName;

	public String getInterestName() {
		return interestName;
	}
	public void setInterestName(String interestName) {
		this.interestName = interestName;
	}
}
