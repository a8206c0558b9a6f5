/*
 * One topic row holding its total count, create and update times, id, pin flag, publisher id and
 * name, exposed through paired setters and getters without checks.
 */
package com.ixlaren.hunter.model.task;

public class HotTopicList {
	/*任务总个数*/
	private int totalNum;
	
	/*话题发布时间*/
	private String createTime;
	
	/*话题更新时间*/
	private String updateTime;
	
	/*话题id*/
	private int topicId;
	
	/*是否置顶*/
	private String isTop;
	
	/*发布人id*/
	private int fromUserId;
	
	/*热门话题名称*/
	private String topicName;
		

		/**
		 * totalNum lives on each row, so every row in a list carries its own copy and nothing
		 * keeps the copies equal.
		 */
		public void setTotalNum(int totalNum){
		this.totalNum = totalNum;
		}
		public int getTotalNum(){
		return totalNum;
		}

		public void setCreateTime(String createTime){
		this.createTime = createTime;
		}
		public String getCreateTime(){
		return createTime;
		}

		public void setUpdateTime(String updateTime){
		this.updateTime = updateTime;
		}
		public String getUpdateTime(){
		return updateTime;
		}

		public void setTopicId(int topicId){
		this.topicId = topicId;
		}
		public int getTopicId(){
		return topicId;
		}

		/**
		 * isTop is a String, not a boolean, so any text is accepted and readers must match the
		 * expected values themselves.
		 */
		public void setIsTop(String isTop){
		this.isTop = isTop;
		}
		public String getIsTop(){
		return isTop;
		}

		public void setFromUserId(int fromUserId){
		this.fromUserId = fromUserId;
		}
		public int getFromUserId(){
		return fromUserId;
		}

		public void setTopicName(String topicName){
		this.topicName = topicName;
		}
		public String getTopicName(){
		return topicName;
		}
		
}
