/*
 * Holds one tag's name as text; it stays null until setTagName is called.
 */
package com.ixlaren.hunter.model.mine;

/**
 * One personal tag.
 */
public class TagList {

	private String tagName;

	public String getTagName() {
		return tagName;
	}
	public void setTagName(String tagName) {
		this.tagName = tagName;
	}
}
