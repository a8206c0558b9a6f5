/*
 * Holds one university name as text, null until setUnivsName is called.
 */
package com.ixlaren.hunter.model.mine;

/**
 * One university.
 */
public class UnivsList {

	private String univsName;

	public String getUnivsName() {
		return univsName;
	}
	public void setUnivsName(String univsName) {
		this.univsName = univsName;
	}
}
