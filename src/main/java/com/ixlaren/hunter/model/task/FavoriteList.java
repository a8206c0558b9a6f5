/*
 * Flat row describing one task in a list, plus its publisher's logo, nickname, id and gender, with
 * a setter and a getter per field. Counts and ids are ints that default to 0, while times, amount,
 * status and gender are kept as raw strings with no parsing or validation.
 */
package com.ixlaren.hunter.model.task;

/**
 * 
 * @className: FavoriteList
 * @packageName: com.ixlaren.hunter.model.task
 * @description: 我的收藏任务列表对象类
 **/
public class FavoriteList {

	    /*已被报名人数*/
		private int applyCounts;
		
		/*任务Id*/
		private int taskId;
		
		/*更新时间*/
		private String updateTime;
		
		/*评论人数*/
		private int commentCounts;
		
		/*浏览人数*/
		private int viewCounts;
		
		/*任务正标题*/
		private String taskTitle;
		
		/*奖赏金额*/
		private String amount;
		
		/*截止时间*/
		private String expectEndTime;
		
		/*悬赏幸运币*/
		private int taskIntegral;
		
		/*当前状态*/
		private String taskStatus;

		/*用户头像*/
		private String userLogo;
		
		/*昵称*/
		private String nickName;
		
		/*发布人ID*/
		private int userId;
		
		/*发布人性别*/
		private String gender;
		
		/*任务属性*/
		private int taskProperties;
		
		/*是否收藏过：如果收藏过返回大于0的数字，如果没有收藏过显示0*/
		private int favoriteCounts;
		

		public void setApplyCounts(int applyCounts){
		this.applyCounts = applyCounts;
		}
		public int getApplyCounts(){
		return applyCounts;
		}

		public void setTaskId(int taskId){
		this.taskId = taskId;
		}
		public int getTaskId(){
		return taskId;
		}

		/**
		 * updateTime and expectEndTime keep whatever text is set; no format is checked, so
		 * comparing them as times needs parsing by the caller.
		 */
		public void setUpdateTime(String updateTime){
		this.updateTime = updateTime;
		}
		public String getUpdateTime(){
		return updateTime;
		}

		public void setCommentCounts(int commentCounts){
		this.commentCounts = commentCounts;
		}
		public int getCommentCounts(){
		return commentCounts;
		}

		public void setViewCounts(int viewCounts){
		this.viewCounts = viewCounts;
		}
		public int getViewCounts(){
		return viewCounts;
		}

		public void setTaskTitle(String taskTitle){
		this.taskTitle = taskTitle;
		}
		public String getTaskTitle(){
		return taskTitle;
		}

		/**
		 * amount is a String here, unlike the int amount in RelationTaskList, so any arithmetic or
		 * formatting needs the caller to parse it first.
		 */
		public void setAmount(String amount){
		this.amount = amount;
		}
		public String getAmount(){
		return amount;
		}

		public void setExpectEndTime(String expectEndTime){
		this.expectEndTime = expectEndTime;
		}
		public String getExpectEndTime(){
		return expectEndTime;
		}

		public void setTaskIntegral(int taskIntegral){
		this.taskIntegral = taskIntegral;
		}
		public int getTaskIntegral(){
		return taskIntegral;
		}

		/**
		 * taskStatus is a String rather than an enum, so an unexpected status text is stored
		 * without complaint.
		 */
		public void setTaskStatus(String taskStatus){
		this.taskStatus = taskStatus;
		}
		public String getTaskStatus(){
		return taskStatus;
		}

		public void setUserLogo(String userLogo){
		this.userLogo = userLogo;
		}
		public String getUserLogo(){
		return userLogo;
		}

		public void setNickName(String nickName){
		this.nickName = nickName;
		}
		public String getNickName(){
		return nickName;
		}

		public void setUserId(int userId){
		this.userId = userId;
		}
		public int getUserId(){
		return userId;
		}

		public void setGender(String gender){
		this.gender = gender;
		}
		public String getGender(){
		return gender;
		}

		public void setTaskProperties(int taskProperties){
		this.taskProperties = taskProperties;
		}
		public int getTaskProperties(){
		return taskProperties;
		}

		/**
		 * Any int is stored, negatives included; since a favorited task may carry any positive
		 * count, test with > 0 rather than == 1.
		 */
		public void setFavoriteCounts(int favoriteCounts){
		this.favoriteCounts = favoriteCounts;
		}
		public int getFavoriteCounts(){
		return favoriteCounts;
		}
		
}
