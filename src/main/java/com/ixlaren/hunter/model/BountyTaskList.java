package com.ixlaren.hunter.model;

/**
 * One task row inside BountyTaskResult lists. Field names must match the JSON keys, because
 * fastjson fills the object through these setters.
 */
public class BountyTaskList {
	/**
	 * Counts are ints, so a key missing from the JSON leaves 0, not null.
	 */
	private int applyCounts;
	private String publishTime;
	/**
	 * commentCounts is a String while applyCounts and favoriteCounts are ints. Callers must parse
	 * it and handle null themselves.
	 */
	private String commentCounts;
	private String taskTitle;
	private int taskId;
	/**
	 * Times are kept as raw strings. Nothing here parses or validates their format.
	 */
	private String expectEndTime;
	private String taskStatus;
	private String userLogo;
	private String nickName;
	private String gender;
	private int favoriteCounts;
	/**
	 * userId is an int here, while the wallet managers send it as a String from preferences.
	 */
	private int userId;
	/**
	 * @return the applyCounts
	 */
	
	public int getApplyCounts() {
		return applyCounts;
	}
	/**
	 * @param applyCounts the applyCounts to set
	 */
	
	public void setApplyCounts(int applyCounts) {
		this.applyCounts = applyCounts;
	}
	/**
	 * @return the taskId
	 */
	
	public int getTaskId() {
		return taskId;
	}
	/**
	 * @param taskId the taskId to set
	 */
	
	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}
	/**
	 * @return the publishTime
	 */
	
	public String getPublishTime() {
		return publishTime;
	}
	/**
	 * @param publishTime the publishTime to set
	 */
	
	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}
	/**
	 * @return the commentCounts
	 */
	
	public String getCommentCounts() {
		return commentCounts;
	}
	/**
	 * @param commentCounts the commentCounts to set
	 */
	
	public void setCommentCounts(String commentCounts) {
		this.commentCounts = commentCounts;
	}
	/**
	 * @return the taskTitle
	 */
	
	public String getTaskTitle() {
		return taskTitle;
	}
	/**
	 * @param taskTitle the taskTitle to set
	 */
	
	public void setTaskTitle(String taskTitle) {
		this.taskTitle = taskTitle;
	}
	/**
	 * @return the expectEndTime
	 */
	
	public String getExpectEndTime() {
		return expectEndTime;
	}
	/**
	 * @param expectEndTime the expectEndTime to set
	 */
	
	public void setExpectEndTime(String expectEndTime) {
		this.expectEndTime = expectEndTime;
	}
	/**
	 * @return the taskStatus
	 */
	
	public String getTaskStatus() {
		return taskStatus;
	}
	/**
	 * @param taskStatus the taskStatus to set
	 */
	
	public void setTaskStatus(String taskStatus) {
		this.taskStatus = taskStatus;
	}
	/**
	 * @return the userLogo
	 */
	
	public String getUserLogo() {
		return userLogo;
	}
	/**
	 * @param userLogo the userLogo to set
	 */
	
	public void setUserLogo(String userLogo) {
		this.userLogo = userLogo;
	}
	/**
	 * @return the nickName
	 */
	
	public String getNickName() {
		return nickName;
	}
	/**
	 * @param nickName the nickName to set
	 */
	
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	/**
	 * @return the userId
	 */
	
	public int getUserId() {
		return userId;
	}
	/**
	 * @param userId the userId to set
	 */
	
	public void setUserId(int userId) {
		this.userId = userId;
	}
	/**
	 * @return the gender
	 */
	
	public String getGender() {
		return gender;
	}
	/**
	 * @param gender the gender to set
	 */
	
	public void setGender(String gender) {
		this.gender = gender;
	}
	/**
	 * @return the favoriteCounts
	 */
	
	public int getFavoriteCounts() {
		return favoriteCounts;
	}
	/**
	 * @param favoriteCounts the favoriteCounts to set
	 */
	
	public void setFavoriteCounts(int favoriteCounts) {
		this.favoriteCounts = favoriteCounts;
	}
	
	
}
