/*
 * Adds a list of MsgApplyInfoList rows to the BaseErrorResult envelope.
 */
package com.ixlaren.hunter.model.msg;

import com.ixlaren.hunter.model.BaseErrorResult;

import java.util.List;

/**
 * Reply of as.server.push.applyInfoList.
 */
public class MsgApplyInfoListResult extends BaseErrorResult {

	/**
	 * Null until set; the getter returns the stored list itself.
	 */
	private List<MsgApplyInfoList> taskApplyInfoList;

	public List<MsgApplyInfoList> getTaskApplyInfoList() {
		return taskApplyInfoList;
	}
	public void setTaskApplyInfoList(List<MsgApplyInfoList> taskApplyInfoList) {
		this.taskApplyInfoList = taskApplyInfoList;
	}
}
