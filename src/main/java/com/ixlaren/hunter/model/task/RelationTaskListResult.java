/*
 * Adds a RelationTaskList list to BaseErrorResult; the list stays null until set, and its getter
 * returns the same reference that was stored.
 */
package com.ixlaren.hunter.model.task;

import com.ixlaren.hunter.model.BaseErrorResult;

import java.util.List;

public class RelationTaskListResult extends BaseErrorResult {
	
	private List<RelationTaskList> relationTaskList;

	public List<RelationTaskList> getRelationTaskList() {
		return relationTaskList;
	}

	public void setRelationTaskList(List<RelationTaskList> relationTaskList) {
		this.relationTaskList = relationTaskList;
	}
}
