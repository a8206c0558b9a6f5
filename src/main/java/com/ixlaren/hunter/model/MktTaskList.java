/*
 * Holds one task row of the as.task.list reply for the home page, as a plain bean with a getter
 * and setter for each field and no other logic. The property names have to match the reply's keys,
 * since task.TaskList reads the same rows under other names. A key missing from a row leaves its
 * int field at 0 and its text field at null.
 */
package com.ixlaren.hunter.model;

/**
 * One as.task.list row as the home page reads it. The same rows are read by task.TaskList under
 * other keys (taskAmount, commentCount, hunterTotalNum).
 */
public class MktTaskList {

	/**
	 * The task id; a row without this key reads back as 0, so 0 cannot be told apart from a
	 * missing id.
	 */
	private int taskId;
	private int userId;
	private String nickName;
	private String userLogo;
	/**
	 * Read back with getIntExtra, so it stays a primitive int.
	 */
	private int topicId;
	private String topicName;
	private String taskTitle;
	private String publishTime;
	private String expectEndTime;
	/**
	 * An int, so any fraction the reply sends for distance is not kept here, and a missing key
	 * gives 0.
	 */
	private int distance;
	/**
	 * 1 = money reward (amount), otherwise integral reward (taskIntegral).
	 */
	private int taskProperties;
	/**
	 * Kept as text rather than a number, and only read as the reward when taskProperties is 1; for
	 * other rows taskIntegral carries the reward instead.
	 */
	private String amount;
	private int taskIntegral;
	/**
	 * The apply, comment and favourite counts are plain ints read from the row; taskList's other
	 * reader names the comment count differently, so renaming this property changes only the home
	 * page side.
	 */
	private int applyCounts;
	private int commentCounts;
	private int favoriteCounts;
	/**
	 * The four picture slots; a task with fewer pictures leaves the later slots null, so each one
	 * is checked on its own before use.
	 */
	private String pic1;
	private String pic2;
	private String pic3;
	private String pic4;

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

	public int getTopicId() {
		return topicId;
	}
	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}

	public String getTopicName() {
		return topicName;
	}
	public void setTopicName(String topicName) {
		this.topicName = topicName;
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

	/**
	 * Callers branch on this value: exactly 1 selects amount as the shown reward, and any other
	 * value, including the default 0, selects taskIntegral.
	 */
	public int getTaskProperties() {
		return taskProperties;
	}
	public void setTaskProperties(int taskProperties) {
		this.taskProperties = taskProperties;
	}

	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}

	public int getTaskIntegral() {
		return taskIntegral;
	}
	public void setTaskIntegral(int taskIntegral) {
		this.taskIntegral = taskIntegral;
	}

	public int getApplyCounts() {
		return applyCounts;
	}
	public void setApplyCounts(int applyCounts) {
		this.applyCounts = applyCounts;
	}

	public int getCommentCounts() {
		return commentCounts;
	}
	public void setCommentCounts(int commentCounts) {
		this.commentCounts = commentCounts;
	}

	public int getFavoriteCounts() {
		return favoriteCounts;
	}
	public void setFavoriteCounts(int favoriteCounts) {
		this.favoriteCounts = favoriteCounts;
	}

	public String getPic1() {
		return pic1;
	}
	public void setPic1(String pic1) {
		this.pic1 = pic1;
	}

	public String getPic2() {
		return pic2;
	}
	public void setPic2(String pic2) {
		this.pic2 = pic2;
	}

	public String getPic3() {
		return pic3;
	}
	public void setPic3(String pic3) {
		this.pic3 = pic3;
	}

	public String getPic4() {
		return pic4;
	}
	public void setPic4(String pic4) {
		this.pic4 = pic4;
	}
}
