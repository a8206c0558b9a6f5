/*
 * Holds one appoint-type message in the same shape as MsgApplyInfoList, with bounty name, logo and
 * id fields where that class has apply fields. Every field is private with a plain getter and
 * setter, so values go in and out unchanged and in any order.
 */
package com.ixlaren.hunter.model.msg;

public class MsgAppointInfoList {


	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public Integer getTaskId() {
		return taskId;
	}
	public void setTaskId(Integer taskId) {
		this.taskId = taskId;
	}
	public String getBountyUserLogo() {
		return bountyUserLogo;
	}
	public void setBountyUserLogo(String bountyUserLogo) {
		this.bountyUserLogo = bountyUserLogo;
	}
	public String getBountyNickName() {
		return bountyNickName;
	}
	public void setBountyNickName(String bountyNickName) {
		this.bountyNickName = bountyNickName;
	}
	public String getBountyUserId() {
		return bountyUserId;
	}
	public void setBountyUserId(String bountyUserId) {
		this.bountyUserId = bountyUserId;
	}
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
	public String getCurNickName() {
		return curNickName;
	}
	public void setCurNickName(String curNickName) {
		this.curNickName = curNickName;
	}
	public String getCurUserId() {
		return curUserId;
	}
	public void setCurUserId(String curUserId) {
		this.curUserId = curUserId;
	}
	public String getPushContent() {
		return pushContent;
	}
	public void setPushContent(String pushContent) {
		this.pushContent = pushContent;
	}
	public String getTaskTitle() {
		return taskTitle;
	}
	public void setTaskTitle(String taskTitle) {
		this.taskTitle = taskTitle;
	}
	/**
	 * Integer rather than int, so id and taskId stay null until set, and auto-unboxing them in
	 * that state throws NullPointerException.
	 */
	private Integer id; 
	private Integer taskId; 
	private String bountyUserLogo; 
	private String bountyNickName; 
	/**
	 * A String id, unlike the Integer id and taskId above, so nothing here checks that it holds a
	 * number.
	 */
	private String bountyUserId; 
	private String pushTitle; 
	/**
	 * Stored as given with no parsing or format check.
	 */
	private String pushTime; 
	/**
	 * Independent of the bounty fields; nothing here compares or links the two user pairs.
	 */
	private String curNickName; 
	private String curUserId;  
	private String pushContent; 
	/**
	 * Not tied to taskId here; callers must set both for them to match.
	 */
	private String taskTitle; 
}
