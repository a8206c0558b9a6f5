/*
 * Carries one notice: the task id, title and bountyUserName, a push title, time and text, and an
 * app image.
 */
package com.ixlaren.hunter.model.msg;

/**
 * One system notice.
 */
public class MsgNoticeList {

	/**
	 * Primitive, so it reads 0 when never set.
	 */
	private int taskId;
	private String taskTitle;
	private String bountyUserName;
	/**
	 * The push title, time and content are kept as text, apart from the task title above.
	 */
	private String pushTitle;
	private String pushTime;
	private String pushContent;
	private String appImage;

	public int getTaskId() {
		return taskId;
	}
	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}

	public String getTaskTitle() {
		return taskTitle;
	}
	public void setTaskTitle(String taskTitle) {
		this.taskTitle = taskTitle;
	}

	public String getBountyUserName() {
		return bountyUserName;
	}
	public void setBountyUserName(String bountyUserName) {
		this.bountyUserName = bountyUserName;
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

	public String getPushContent() {
		return pushContent;
	}
	public void setPushContent(String pushContent) {
		this.pushContent = pushContent;
	}

	public void setAppImage(String appImage) {
		this.appImage = appImage;
	}
}
