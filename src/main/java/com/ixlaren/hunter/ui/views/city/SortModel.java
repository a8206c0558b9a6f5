package com.ixlaren.hunter.ui.views.city;

/**
 * One city of the city list: its name and the section letter it is listed under ("A".."Z" or "#").
 */
public class SortModel {

	private String name;
	private String sortLetters;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
