/*
 * Adds a list of MsgNoticeList rows to the BaseErrorResult envelope.
 */
package com.ixlaren.hunter.model.msg;

import com.ixlaren.hunter.model.BaseErrorResult;

import java.util.List;

/**
 * Reply of as.server.push.noticeList.
 */
public class MsgNoticeListResult extends BaseErrorResult {

	/**
	 * Null until set; the getter returns that same list.
	 */
	private List<MsgNoticeList> noticeInfoList;

	public List<MsgNoticeList> getNoticeInfoList() {
		return noticeInfoList;
	}
	public void setNoticeInfoList(List<MsgNoticeList> noticeInfoList) {
		this.noticeInfoList = noticeInfoList;
	}
}
