/*
 * Adds a TopicSearchList list to the inherited BaseErrorResult fields; the getter hands back the
 * very list last set, or null before that.
 */
package com.ixlaren.hunter.model.task;

import com.ixlaren.hunter.model.BaseErrorResult;

import java.util.List;

/**
 * Reply of as.search.topiclist.
 */
public class TopicSearchListResult extends BaseErrorResult {

	private List<TopicSearchList> topicSearchList;

	public List<TopicSearchList> getTopicSearchList() {
		return topicSearchList;
	}
	public void setTopicSearchList(List<TopicSearchList> topicSearchList) {
		this.topicSearchList = topicSearchList;
	}
}
