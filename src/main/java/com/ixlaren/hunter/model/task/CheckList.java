/*
 * Carries one rating: a logo, when it was made and its text.
 */
package com.ixlaren.hunter.model.task;

/**
 * One rating of a finished task.
 */
public class CheckList {

	private String logo;
	/**
	 * Kept as text; nothing here parses it as a time.
	 */
	private String createTime;
	private String content;

	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
