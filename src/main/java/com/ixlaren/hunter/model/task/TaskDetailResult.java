/*
 * Adds one TaskDetailVo to the BaseErrorResult envelope.
 */
package com.ixlaren.hunter.model.task;

import com.ixlaren.hunter.model.BaseErrorResult;

/**
 * Reply of as.task.detail.
 */
public class TaskDetailResult extends BaseErrorResult {

	/**
	 * Null until setTaskDetailVo is called.
	 */
	private TaskDetailVo taskDetailVo;

	public TaskDetailVo getTaskDetailVo() {
		return taskDetailVo;
	}
	public void setTaskDetailVo(TaskDetailVo taskDetailVo) {
		this.taskDetailVo = taskDetailVo;
	}
}
