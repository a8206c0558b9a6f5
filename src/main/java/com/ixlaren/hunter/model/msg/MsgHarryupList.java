/*
 * Holds one message record with Integer ids for the record and for the bounty and hunter users,
 * each paired with a name, plus push title, time, content, a code, and task title and id. All
 * accessors pass values straight through with no checks.
 */
package com.ixlaren.hunter.model.msg;

public class MsgHarryupList {
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getPushTitle() {
		return pushTitle;
	}
	public void setPushTitle(String pushTitle) {
		this.pushTitle = pushTitle;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public Integer getBountyUserId() {
		return bountyUserId;
	}
	public void setBountyUserId(Integer bountyUserId) {
		this.bountyUserId = bountyUserId;
	}
	public String getBountyUserName() {
		return bountyUserName;
	}
	public void setBountyUserName(String bountyUserName) {
		this.bountyUserName = bountyUserName;
	}
	public String getPushContent() {
		return pushContent;
	}
	public void setPushContent(String pushContent) {
		this.pushContent = pushContent;
	}
	public Integer getHunterUserId() {
		return hunterUserId;
	}
	public void setHunterUserId(Integer hunterUserId) {
		this.hunterUserId = hunterUserId;
	}
	public String getHunterUserName() {
		return hunterUserName;
	}
	public void setHunterUserName(String hunterUserName) {
		this.hunterUserName = hunterUserName;
	}
	public String getPushTime() {
		return pushTime;
	}
	public void setPushTime(String pushTime) {
		this.pushTime = pushTime;
	}
	public String getTaskTitle() {
		return taskTitle;
	}
	public void setTaskTitle(String taskTitle) {
		this.taskTitle = taskTitle;
	}
	public String getTaskId() {
		return taskId;
	}
	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}
	/**
	 * Integer, so it reads as null until set; unboxing it then throws NullPointerException.
	 */
	private Integer id; 
	private String pushTitle; 
	/**
	 * A free-form String; no set of allowed values is checked or listed here.
	 */
	private String code; 
	/**
	 * Integer here, while the matching user ids in MsgApplyInfoList and MsgAppointInfoList are
	 * Strings, so values passed between these classes need conversion.
	 */
	private Integer bountyUserId; 
	private String bountyUserName; 
	private String pushContent; 
	private Integer hunterUserId; 
	private String hunterUserName; 
	/**
	 * Text kept exactly as given; nothing here parses it.
	 */
	private String pushTime; 
	private String taskTitle; 
	/**
	 * A String, while taskId in the other msg classes is Integer, so comparing them needs a
	 * conversion such as Integer.valueOf, which throws NumberFormatException on non-numeric text.
	 */
	private String taskId; 
}
