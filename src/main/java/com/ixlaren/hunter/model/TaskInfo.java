/*
 * Carries one task from the publish screen to PublishTaskManager. Every value is set once through
 * the thirteen-argument constructor and only read back through getters, since there are no
 * setters. The money and integral rewards are both present, and the one not in use holds -1.
 */
package com.ixlaren.hunter.model;

/**
 * What the publish screen hands to PublishTaskManager: one task to publish. Not parsed from JSON.
 */
public class TaskInfo {

	private String taskTitle;
	private String taskDesc;
	private int taskProperties;
	/**
	 * -1 when the reward is integral.
	 */
	private double amount;
	/**
	 * Boxed Double, unlike amount, so longitude and latitude can be null when no location is
	 * given.
	 */
	private Double longitude;
	private Double latitude;
	/**
	 * Four optional picture slots, passed on exactly as the publish screen supplied them.
	 */
	private String pic1;
	private String pic2;
	private String pic3;
	private String pic4;
	private String expectEndTime;
	private String topicName;
	/**
	 * -1 when the reward is money.
	 */
	private int taskIntegral;

	/**
	 * The arguments are positional, and many share the type String, so two swapped arguments still
	 * compile and land in the wrong field; taskIntegral comes last, apart from amount.
	 */
	public TaskInfo(String taskTitle, String taskDesc, int taskProperties, double amount, Double longitude,
			Double latitude, String pic1, String pic2, String pic3, String pic4,
			String expectEndTime, String topicName, int taskIntegral) {
		this.taskTitle = taskTitle;
		this.taskDesc = taskDesc;
		this.taskProperties = taskProperties;
		this.amount = amount;
		this.longitude = longitude;
		this.latitude = latitude;
		this.pic1 = pic1;
		this.pic2 = pic2;
		this.pic3 = pic3;
		this.pic4 = pic4;
		this.expectEndTime = expectEndTime;
		this.topicName = topicName;
		this.taskIntegral = taskIntegral;
	}

	public String getTaskTitle() {
		return taskTitle;
	}

	public String getTaskDesc() {
		return taskDesc;
	}

	public int getTaskProperties() {
		return taskProperties;
	}

	public double getAmount() {
		return amount;
	}

	public Double getLongitude() {
		return longitude;
	}

	public Double getLatitude() {
		return latitude;
	}

	public String getPic1() {
		return pic1;
	}

	public String getPic2() {
		return pic2;
	}

	public String getPic3() {
		return pic3;
	}

	public String getPic4() {
		return pic4;
	}

	public String getExpectEndTime() {
		return expectEndTime;
	}

	public String getTopicName() {
		return topicName;
	}

	public int getTaskIntegral() {
		return taskIntegral;
	}
}
