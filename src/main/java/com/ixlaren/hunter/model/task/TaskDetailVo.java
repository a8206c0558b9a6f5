/*
 * Holds one task with its owner, pictures, timing, counters, chosen hunter and the viewer's own
 * state, each as a plain field behind a getter and setter with no logic. Many numbers are boxed
 * Integers and so can be null, while the rest are primitives that read 0 when unset; the type of a
 * field decides whether absence can be seen. The reward is split over amount and taskIntegral, and
 * taskProperties picks which one applies.
 */
package com.ixlaren.hunter.model.task;

/**
 * One task as the detail screen reads it.
 */
public class TaskDetailVo {

	private int taskId;
	private String taskTitle;
	private String taskDesc;
	/**
	 * "1".."9", see TaskDetailActivity.
	 */
	private String taskStatus;
	/**
	 * 1 = money reward (amount), otherwise integral reward (taskIntegral).
	 */
	private Integer taskProperties;
	/**
	 * Text, read when taskProperties is 1; a money figure is not parsed or rounded here.
	 */
	private String amount;
	/**
	 * Primitive, so it always holds a value (0 if never set); pick the reward by taskProperties,
	 * not by whether this is 0.
	 */
	private int taskIntegral;
	private String topicName;
	/**
	 * 0 = the viewer has not saved it.
	 */
	private int isFavorited;
	/**
	 * Boxed like hunterId, so null when never set; unboxing a null Integer throws
	 * NullPointerException.
	 */
	private Integer bountyUserId;
	private String bountyPhone;
	private String nickName;
	private String userLogo;
	private String bountyUserGender;
	/**
	 * Null when unknown.
	 */
	private Integer distance;
	/**
	 * Four fixed picture slots rather than a list; any of them can be null when fewer pictures are
	 * set.
	 */
	private String pic1;
	private String pic2;
	private String pic3;
	private String pic4;
	private String publishTime;
	private String expectEndTime;
	/**
	 * viewCounts and hunterTotalNum are boxed, so they read null, not 0, when never set.
	 */
	private Integer viewCounts;
	private Integer hunterTotalNum;
	/**
	 * Null until a hunter is chosen.
	 */
	private Integer hunterId;
	private String hunterPhone;
	private String hunterName;
	private String hunterLogo;
	/**
	 * hunterAge and hunterDistance are primitives and read 0 when unset, so only a null hunterId
	 * shows that no hunter is chosen.
	 */
	private int hunterAge;
	private int hunterDistance;
	/**
	 * 0 = still open, anything else = past its deadline.
	 */
	private Integer isValid;
	/**
	 * 1 = rated.
	 */
	private int ifCheckList;
	/**
	 * "1" = the viewer has enrolled.
	 */
	private String isRecruited;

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

	public String getTaskDesc() {
		return taskDesc;
	}
	public void setTaskDesc(String taskDesc) {
		this.taskDesc = taskDesc;
	}

	/**
	 * Kept as text, so a status of 3 arrives as "3" and must be matched as a string.
	 */
	public String getTaskStatus() {
		return taskStatus;
	}
	public void setTaskStatus(String taskStatus) {
		this.taskStatus = taskStatus;
	}

	/**
	 * May be null; comparing it with == 1 unboxes it and throws NullPointerException on null,
	 * while Integer.valueOf(1).equals(it) simply yields false.
	 */
	public Integer getTaskProperties() {
		return taskProperties;
	}
	public void setTaskProperties(Integer taskProperties) {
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

	public String getTopicName() {
		return topicName;
	}
	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	public int getIsFavorited() {
		return isFavorited;
	}
	public void setIsFavorited(int isFavorited) {
		this.isFavorited = isFavorited;
	}

	public Integer getBountyUserId() {
		return bountyUserId;
	}
	public void setBountyUserId(Integer bountyUserId) {
		this.bountyUserId = bountyUserId;
	}

	public String getBountyPhone() {
		return bountyPhone;
	}
	public void setBountyPhone(String bountyPhone) {
		this.bountyPhone = bountyPhone;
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

	public String getBountyUserGender() {
		return bountyUserGender;
	}
	public void setBountyUserGender(String bountyUserGender) {
		this.bountyUserGender = bountyUserGender;
	}

	/**
	 * A boxed Integer here but a primitive int in TaskList, so only this class can say a distance
	 * is unknown.
	 */
	public Integer getDistance() {
		return distance;
	}
	public void setDistance(Integer distance) {
		this.distance = distance;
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

	public Integer getViewCounts() {
		return viewCounts;
	}
	public void setViewCounts(Integer viewCounts) {
		this.viewCounts = viewCounts;
	}

	public Integer getHunterTotalNum() {
		return hunterTotalNum;
	}
	public void setHunterTotalNum(Integer hunterTotalNum) {
		this.hunterTotalNum = hunterTotalNum;
	}

	public Integer getHunterId() {
		return hunterId;
	}
	public void setHunterId(Integer hunterId) {
		this.hunterId = hunterId;
	}

	public String getHunterPhone() {
		return hunterPhone;
	}
	public void setHunterPhone(String hunterPhone) {
		this.hunterPhone = hunterPhone;
	}

	public String getHunterName() {
		return hunterName;
	}
	public void setHunterName(String hunterName) {
		this.hunterName = hunterName;
	}

	public String getHunterLogo() {
		return hunterLogo;
	}
	public void setHunterLogo(String hunterLogo) {
		this.hunterLogo = hunterLogo;
	}

	public int getHunterAge() {
		return hunterAge;
	}
	public void setHunterAge(int hunterAge) {
		this.hunterAge = hunterAge;
	}

	public int getHunterDistance() {
		return hunterDistance;
	}
	public void setHunterDistance(int hunterDistance) {
		this.hunterDistance = hunterDistance;
	}

	/**
	 * Boxed: a null isValid is neither 0 nor any other value until the caller decides, and
	 * unboxing it throws NullPointerException.
	 */
	public Integer getIsValid() {
		return isValid;
	}
	public void setIsValid(Integer isValid) {
		this.isValid = isValid;
	}

	public int getIfCheckList() {
		return ifCheckList;
	}
	public void setIfCheckList(int ifCheckList) {
		this.ifCheckList = ifCheckList;
	}

	/**
	 * Text flag: test against "1", and expect null when never set.
	 */
	public String getIsRecruited() {
		return isRecruited;
	}
	public void setIsRecruited(String isRecruited) {
		this.isRecruited = isRecruited;
	}
}
