/*
 * Carries one comment message: the task id, title and bountyUserName, the sender's id, name and
 * logo, and the push time and text.
 */
package com.ixlaren.hunter.model.msg;

/**
 * One comment or reply message.
 */
public class MsgCommentList {

	/**
	 * An int, unlike fromUserId; it reads 0 when never set.
	 */
	private int taskId;
	private String taskTitle;
	private String bountyUserName;
	/**
	 * Kept as text: it goes into an Intent that is read with getStringExtra.
	 */
	private String fromUserId;
	private String fromUserName;
	private String fromUserLogo;
	/**
	 * Kept as the text that was set; nothing here parses or formats it.
	 */
	private String pushTime;
	private String pushContent;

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

	/**
	 * Callers that need a number must parse it; Integer.parseInt throws NumberFormatException on
	 * null or non-digit text.
	 */
	public String getFromUserId() {
		return fromUserId;
	}
	public void setFromUserId(String fromUserId) {
		this.fromUserId = fromUserId;
	}

	public String getFromUserName() {
		return fromUserName;
	}
	public void setFromUserName(String fromUserName) {
		this.fromUserName = fromUserName;
	}

	public String getFromUserLogo() {
		return fromUserLogo;
	}
	public void setFromUserLogo(String fromUserLogo) {
		this.fromUserLogo = fromUserLogo;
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
}
