package com.ixlaren.hunter.model.task;

/**
 * One recommended topic.
 */
public class TopicRecList {

	/**
	 * Read back with getIntExtra, so it stays a primitive int.
	 */
	private int topicId;
	private String topicName;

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
}
