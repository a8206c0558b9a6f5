/*
 * Adds a TopicRecList list to the inherited BaseErrorResult fields; the getter returns whatever
 * was last set, null before that.
 */
package com.ixlaren.hunter.model.task;

import com.ixlaren.hunter.model.BaseErrorResult;

import java.util.List;

/**
 * Reply of as.search.topic.recList.
 */
public class TopicRecListResult extends BaseErrorResult {

	private List<TopicRecList> topicRecList;

	public List<TopicRecList> getTopicRecList() {
		return topicRecList;
	}
	public void setTopicRecList(List<TopicRecList> topicRecList) {
		this.topicRecList = topicRecList;
	}
}
