/*
 * Holds one apply-type message: numeric id and taskId, name, logo and id fields for the apply side
 * and for the cur side, plus push title, time and content and a task title. Each field has a plain
 * getter and setter with no checks and no shared state.
 */
package com.ixlaren.hunter.model.msg;

public class MsgApplyInfoList {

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
	public String getApplyUserLogo() {
		return applyUserLogo;
	}
	public void setApplyUserLogo(String applyUserLogo) {
		this.applyUserLogo = applyUserLogo;
	}
	public String getApplyNickName() {
		return applyNickName;
	}
	public void setApplyNickName(String applyNickName) {
		this.applyNickName = applyNickName;
	}
	public String getApplyUserId() {
		return applyUserId;
	}
	public void setApplyUserId(String applyUserId) {
		this.applyUserId = applyUserId;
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
	 * Integer rather than int, so id and taskId read as null until set, and unboxing them unset
	 * throws NullPointerException.
	 */
	private Integer id; 
	private Integer taskId; 
	private String applyUserLogo; 
	private String applyNickName; 
	/**
	 * The user ids here are Strings, unlike the Integer id and taskId, so no numeric check or
	 * conversion takes place on them.
	 */
	private String applyUserId; 
	private String pushTitle; 
	/**
	 * Kept as text; nothing here parses or orders it.
	 */
	private String pushTime; 
	/**
	 * Set independently of the apply fields; no code here links or compares the two name and id
	 * pairs.
	 */
	private String curNickName; 
	private String curUserId;  
	private String pushContent; 
	/**
	 * Stored separately from taskId; nothing here ties the title to the id.
	 */
	private String taskTitle; 
}
