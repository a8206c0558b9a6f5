/*
 * Row held in HunterTaskResult's task lists, pairing task data (counts, id, title, times, status)
 * with the publisher's logo, nickname, id and gender. Each field has a plain getter and setter;
 * ints default to 0 and strings to null.
 */
package com.ixlaren.hunter.model.task;

public class HunterTaskList {
	
    /*被报名次数*/
	private int applyCounts;
	
	/*任务Id*/
	private int taskId;
	
	/*发布时间*/
	private String publishTime;
	
	/*评论数量*/
	private int commentCounts;
	
	/*任务简短标题*/
	private String taskTitle;
	
	/*截至任务的有效时间*/
	private String expectEndTime;
	
	/*任务状态*/
	private String taskStatus;
	
	/*发布人头像*/
	private String userLogo;
	
	/*发布人昵称*/
	private String nickName;
	
	/*发布人ID*/
	private int userId;
	
	/*发布人的性别*/
	private String gender;
	
	/*任务被收藏几次*/
	private int favoriteCounts;
	
		public int getApplyCounts() {
			return applyCounts;
		}
		/**
		 * applyCounts, commentCounts and favoriteCounts accept any int, negatives included.
		 */
		public void setApplyCounts(int applyCounts) {
			this.applyCounts = applyCounts;
		}
		public int getTaskId() {
			return taskId;
		}
		public void setTaskId(int taskId) {
			this.taskId = taskId;
		}
		/**
		 * publishTime and expectEndTime are raw strings; no format, and no ordering between the
		 * two, is enforced.
		 */
		public String getPublishTime() {
			return publishTime;
		}
		public void setPublishTime(String publishTime) {
			this.publishTime = publishTime;
		}
		public int getCommentCounts() {
			return commentCounts;
		}
		public void setCommentCounts(int commentCounts) {
			this.commentCounts = commentCounts;
		}
		public String getTaskTitle() {
			return taskTitle;
		}
		public void setTaskTitle(String taskTitle) {
			this.taskTitle = taskTitle;
		}
		public String getExpectEndTime() {
			return expectEndTime;
		}
		public void setExpectEndTime(String expectEndTime) {
			this.expectEndTime = expectEndTime;
		}
		public String getTaskStatus() {
			return taskStatus;
		}
		public void setTaskStatus(String taskStatus) {
			this.taskStatus = taskStatus;
		}
		public String getUserLogo() {
			return userLogo;
		}
		public void setUserLogo(String userLogo) {
			this.userLogo = userLogo;
		}
		public String getNickName() {
			return nickName;
		}
		public void setNickName(String nickName) {
			this.nickName = nickName;
		}
		public int getUserId() {
			return userId;
		}
		public void setUserId(int userId) {
			this.userId = userId;
		}
		public String getGender() {
			return gender;
		}
		public void setGender(String gender) {
			this.gender = gender;
		}
		public int getFavoriteCounts() {
			return favoriteCounts;
		}
		/**
		 * Unlike FavoriteList and RelationTaskList, this row has no amount, taskIntegral or
		 * taskProperties field, so those values cannot travel with it.
		 */
		public void setFavoriteCounts(int favoriteCounts) {
			this.favoriteCounts = favoriteCounts;
		}

}
