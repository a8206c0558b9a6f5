/*
 * Adds a list of MsgPayInfoList rows to the BaseErrorResult envelope.
 */
package com.ixlaren.hunter.model.msg;

import com.ixlaren.hunter.model.BaseErrorResult;

import java.util.List;

/**
 * Reply of as.server.push.payInfoList.
 */
public class MsgPayInfoListResult extends BaseErrorResult {

	/**
	 * Null until setPayInfoList runs; reads return the stored list.
	 */
	private List<MsgPayInfoList> payInfoList;

	public List<MsgPayInfoList> getPayInfoList() {
		return payInfoList;
	}
	public void setPayInfoList(List<MsgPayInfoList> payInfoList) {
		this.payInfoList = payInfoList;
	}
}
