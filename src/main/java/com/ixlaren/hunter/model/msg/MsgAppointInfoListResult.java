/*
 * Adds a list of MsgAppointInfoList rows to the BaseErrorResult envelope.
 */
package com.ixlaren.hunter.model.msg;

import com.ixlaren.hunter.model.BaseErrorResult;

import java.util.List;

/**
 * Reply of as.server.push.appointInfoList.
 */
public class MsgAppointInfoListResult extends BaseErrorResult {

	/**
	 * Stays null until setTaskAppointInfoList runs; reads return that same list.
	 */
	private List<MsgAppointInfoList> taskAppointInfoList;

	public List<MsgAppointInfoList> getTaskAppointInfoList() {
		return taskAppointInfoList;
	}
	public void setTaskAppointInfoList(List<MsgAppointInfoList> taskAppointInfoList) {
		this.taskAppointInfoList = taskAppointInfoList;
	}
}
