/*
 * Flat row for one task in a related-task list, holding task details, up to four picture strings,
 * a distance, a topic id and name, and the publisher's logo, nickname, id and gender. Every field
 * has a setter and getter that copy the value with no checks, so ints default to 0 and strings to
 * null until set.
 */
package com.ixlaren.hunter.model.task;

/**
 * 
 * @className: RelationTaskList
 * @packageName: com.ixlaren.hunter.model.task
 * @description: 相关任务列表
 **/
public class RelationTaskList {
	/*任务Id*/
	private int taskId;
	
	/*已被报名人数*/
	private int applyCounts;
	
	/*图片2*/
	private String pic2;
	
	
	/*发布时间*/
	private String publishTime;
	
	/*任务描述*/
	private String taskDesc;
	
	/*评论数量*/
	private int commentCounts;
	
	/*任务简短标题*/
	private String taskTitle;
	
	/*悬赏金额*/
	private int amount;
	
	/*过期时间*/
	private String expectEndTime;
	
	/*图片1*/
	private String pic1;

	/*距离*/
	private int distance;
	
	/*任务状态*/
	private String taskStatus;
	
	/*悬赏幸运币*/
	private int taskIntegral;
	
	/*发布人头像*/
	private String userLogo;
	
	/* 发布人昵称 */
	private String nickName;
	
	/* 发布人用户ID */
	private int userId;
	
	/* 话题ID */
	private int topicId;
	
	/* 任务属性 */
	private int taskProperties;
	
	/* 任务发布人的性别 */
	private String gender;
	
	/*任务被收藏几次*/
	private int favoriteCounts;
	
	/*图片4*/
	private String pic4;
	
	/*图片3*/
	private String pic3;
	
	/*任务话题*/
	private String topicName;

		public void setTaskId(int taskId){
		this.taskId = taskId;
		}
		public int getTaskId(){
		return taskId;
		}

		public void setApplyCounts(int applyCounts){
		this.applyCounts = applyCounts;
		}
		public int getApplyCounts(){
		return applyCounts;
		}

		/**
		 * publishTime and expectEndTime are unparsed strings, so ordering or expiry checks need
		 * parsing by the caller.
		 */
		public void setPublishTime(String publishTime){
		this.publishTime = publishTime;
		}
		public String getPublishTime(){
		return publishTime;
		}

		public void setTaskDesc(String taskDesc){
		this.taskDesc = taskDesc;
		}
		public String getTaskDesc(){
		return taskDesc;
		}

		public void setCommentCounts(int commentCounts){
		this.commentCounts = commentCounts;
		}
		public int getCommentCounts(){
		return commentCounts;
		}

		public void setTaskTitle(String taskTitle){
		this.taskTitle = taskTitle;
		}
		public String getTaskTitle(){
		return taskTitle;
		}

		/**
		 * amount is an int here, while FavoriteList keeps its amount as a String; code moving
		 * values between the two must convert.
		 */
		public void setAmount(int amount){
		this.amount = amount;
		}
		public int getAmount(){
		return amount;
		}

		public void setExpectEndTime(String expectEndTime){
		this.expectEndTime = expectEndTime;
		}
		public String getExpectEndTime(){
		return expectEndTime;
		}

		/**
		 * The pictures are four separate fields, pic1 to pic4, rather than a list, so a row holds
		 * at most four and an unset slot stays null; readers must check each slot.
		 */
		public void setPic1(String pic1){
		this.pic1 = pic1;
		}
		public String getPic1(){
		return pic1;
		}

		/**
		 * distance is an int with no unit stated in this class; any value, including a negative
		 * one, is accepted.
		 */
		public void setDistance(int distance){
		this.distance = distance;
		}
		public int getDistance(){
		return distance;
		}

		public void setTaskStatus(String taskStatus){
		this.taskStatus = taskStatus;
		}
		public String getTaskStatus(){
		return taskStatus;
		}

		/**
		 * taskIntegral and amount are two separate ints; neither is derived from the other.
		 */
		public void setTaskIntegral(int taskIntegral){
		this.taskIntegral = taskIntegral;
		}
		public int getTaskIntegral(){
		return taskIntegral;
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

		/**
		 * topicId and topicName are set independently, so a row can carry an id and a name that do
		 * not belong together.
		 */
		public void setTopicId(int topicId){
		this.topicId = topicId;
		}
		public int getTopicId(){
		return topicId;
		}

		public void setTaskProperties(int taskProperties){
		this.taskProperties = taskProperties;
		}
		public int getTaskProperties(){
		return taskProperties;
		}

		public void setGender(String gender){
		this.gender = gender;
		}
		public String getGender(){
		return gender;
		}

		public void setFavoriteCounts(int favoriteCounts){
		this.favoriteCounts = favoriteCounts;
		}
		public int getFavoriteCounts(){
		return favoriteCounts;
		}

		public void setPic4(String pic4){
		this.pic4 = pic4;
		}
		public String getPic4(){
		return pic4;
		}

		public void setPic3(String pic3){
		this.pic3 = pic3;
		}
		public String getPic3(){
		return pic3;
		}

		public void setTopicName(String topicName){
		this.topicName = topicName;
		}
		public String getTopicName(){
		return topicName;
		}

		public void setPic2(String pic2){
		this.pic2 = pic2;
		}
		public String getPic2(){
		return pic2;
		}

	
}
