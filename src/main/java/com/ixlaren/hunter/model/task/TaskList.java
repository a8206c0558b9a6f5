/*
 * Holds one task row for the list screens: task and owner ids, owner name, logo and gender, title,
 * times, distance, reward text, counters and a few more details. Every number is a primitive int,
 * so an unset value reads 0 and no field can mark itself unknown.
 */
package com.ixlaren.hunter.model.task;

/**
 * One as.task.list row as the category screens read it. The same rows are read by MktTaskList
 * under other keys (amount, commentCounts, applyCounts).
 */
public class TaskList {

	private int taskId;
	/**
	 * The owner's id, separate from taskId; both read 0 when unset.
	 */
	private int userId;
	private String nickName;
	private String userLogo;
	private String gender;
	private String taskTitle;
	private String publishTime;
	private String expectEndTime;
	/**
	 * An int here, so a row with no known distance reads 0, the same as a task at zero distance;
	 * TaskDetailVo keeps distance boxed for that case.
	 */
	private int distance;
	/**
	 * The reward is text, so it keeps the form that was set; nothing here parses it into a number.
	 */
	private String taskAmount;
	/**
	 * The three counters are independent ints; nothing here derives one from another.
	 */
	private int hunterTotalNum;
	private int viewCounts;
	private int commentCount;
	private int bountyUserLv;
	private int userAge;
	private String taskDesc;
	private String pic1;

	public int getTaskId() {
		return taskId;
	}
	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}

	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getUserLogo() {
		return userLogo;
	}
	public void setUserLogo(String userLogo) {
		this.userLogo = userLogo;
	}

	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getTaskTitle() {
		return taskTitle;
	}
	public void setTaskTitle(String taskTitle) {
		this.taskTitle = taskTitle;
	}

	public String getPublishTime() {
		return publishTime;
	}
	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public String getExpectEndTime() {
		return expectEndTime;
	}
	public void setExpectEndTime(String expectEndTime) {
		this.expectEndTime = expectEndTime;
	}

	public int getDistance() {
		return distance;
	}
	public void setDistance(int distance) {
		this.distance = distance;
	}

	public String getTaskAmount() {
		return taskAmount;
	}
	public void setTaskAmount(String taskAmount) {
		this.taskAmount = taskAmount;
	}

	public int getHunterTotalNum() {
		return hunterTotalNum;
	}
	public void setHunterTotalNum(int hunterTotalNum) {
		this.hunterTotalNum = hunterTotalNum;
	}

	public int getViewCounts() {
		return viewCounts;
	}
	public void setViewCounts(int viewCounts) {
		this.viewCounts = viewCounts;
	}

	public int getCommentCount() {
		return commentCount;
	}
	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public void setBountyUserLv(int bountyUserLv) {
		this.bountyUserLv = bountyUserLv;
	}

	public void setUserAge(int userAge) {
		this.userAge = userAge;
	}

	public void setTaskDesc(String taskDesc) {
		this.taskDesc = taskDesc;
	}

	public void setPic1(String pic1) {
		this.pic1 = pic1;
	}
}
