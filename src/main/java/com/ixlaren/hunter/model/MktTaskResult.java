package com.ixlaren.hunter.model;

import java.util.List;

/**
 * Reply of as.task.list for the home page.
 */
public class MktTaskResult extends BaseErrorResult {

	private List<MktTaskList> taskList;

	public List<MktTaskList> getTaskList() {
		return taskList;
	}
	public void setTaskList(List<MktTaskList> taskList) {
		this.taskList = taskList;
	}
}
