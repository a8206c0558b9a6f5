/*
 * Adds a list of MsgRefundList rows to the BaseErrorResult envelope.
 */
package com.ixlaren.hunter.model.msg;

import com.ixlaren.hunter.model.BaseErrorResult;

import java.util.List;

/**
 * Reply of as.server.push.refundList.
 */
public class MsgRefundListResult extends BaseErrorResult {

	/**
	 * Null until set; the getter returns the stored list itself.
	 */
	private List<MsgRefundList> refundInfoList;

	public List<MsgRefundList> getRefundInfoList() {
		return refundInfoList;
	}
	public void setRefundInfoList(List<MsgRefundList> refundInfoList) {
		this.refundInfoList = refundInfoList;
	}
}
