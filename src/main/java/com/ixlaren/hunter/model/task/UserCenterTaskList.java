/*
 * Holds four fields of one listed task; only taskId is numeric (0 until set), while status and
 * publish time stay as the strings given, with no parsing or checking here.
 */
package com.ixlaren.hunter.model.task;

/**
 * One task on a user's home page.
 */
public class UserCenterTaskList {

	private int taskId;
	private String taskTitle;
	private String taskStatus;
	private String publishTime;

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

	public String getTaskStatus() {
		return taskStatus;
	}
	public void setTaskStatus(String taskStatus) {
		this.taskStatus = taskStatus;
	}

	public String getPublishTime() {
		return publishTime;
	}
	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}
}
