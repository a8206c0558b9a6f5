/*
 * Holds one search hit's numeric topic id and its name; topicId is 0 until set, and topicName is
 * null until set.
 */
package com.ixlaren.hunter.model.task;

/**
 * One topic found by a search.
 */
public class TopicSearchList {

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
