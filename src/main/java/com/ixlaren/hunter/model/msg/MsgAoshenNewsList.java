/*
 * Holds the title, time, content and one more text field of a pushed message as four Strings with
 * plain getters and setters.
 */
package com.ixlaren.hunter.model.msg;

public class MsgAoshenNewsList {
	public String getPushTitle() {
		return pushTitle;
	}
	public void setPushTitle(String pushTitle) {
		this.pushTitle = pushTitle;
	}
	public String getPushTime() {
		return pushTime;
	}
	public void setPushTime(String pushTime) {
		this.pushTime = pushTime;
	}
	public String getPushContent() {
		return pushContent;
	}
	public void setPushContent(String pushContent) {
		this.pushContent = pushContent;
	}
	public String getFromUserLog() {
		return fromUserLog;
	}
	public void setFromUserLog(String fromUserLog) {
		this.fromUserLog = fromUserLog;
	}
	private String pushTitle; 
	/**
	 * Stored as text with no parsing, so nothing here orders or compares times.
	 */
	private String pushTime;
	private String pushContent; 
	private String fromUserLog; 
}
