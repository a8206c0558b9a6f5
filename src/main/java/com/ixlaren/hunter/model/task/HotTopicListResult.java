/*
 * Extends BaseErrorResult with a HotTopicList list that is null until set and is returned by
 * reference.
 */
package com.ixlaren.hunter.model.task;

import com.ixlaren.hunter.model.BaseErrorResult;

import java.util.List;

public class HotTopicListResult extends BaseErrorResult {
	
	private List<HotTopicList> hotTopicList;

	public List<HotTopicList> getHotTopicList() {
		return hotTopicList;
	}

	public void setHotTopicList(List<HotTopicList> hotTopicList) {
		this.hotTopicList = hotTopicList;
	}
}
