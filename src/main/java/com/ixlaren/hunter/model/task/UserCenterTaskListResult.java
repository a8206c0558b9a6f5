package com.ixlaren.hunter.model.task;

import com.ixlaren.hunter.model.BaseErrorResult;

import java.util.List;

/**
 * Reply of as.task.user.list: a user's published or joined tasks.
 */
public class UserCenterTaskListResult extends BaseErrorResult {

	private List<UserCenterTaskList> userTaskList;

	public List<UserCenterTaskList> getUserTaskList() {
		return userTaskList;
	}
	public void setUserTaskList(List<UserCenterTaskList> userTaskList) {
		this.userTaskList = userTaskList;
	}
}
