/*
 * Adds a TaskList list to the inherited BaseErrorResult fields; getTaskList returns null until
 * setTaskList has run.
 */
package com.ixlaren.hunter.model.task;

import com.ixlaren.hunter.model.BaseErrorResult;

import java.util.List;

/**
 * Reply of as.task.list for the category screens.
 */
public class TaskListResult extends BaseErrorResult {

	private List<TaskList> taskList;

	public List<TaskList> getTaskList() {
		return taskList;
	}
	public void setTaskList(List<TaskList> taskList) {
		this.taskList = taskList;
	}
}
