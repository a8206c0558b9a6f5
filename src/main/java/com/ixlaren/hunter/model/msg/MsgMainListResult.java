package com.ixlaren.hunter.model.msg;

import com.ixlaren.hunter.model.BaseErrorResult;

import java.util.List;

/**
 * Reply of as.server.push.mainList: one row per message kind with its count.
 */
public class MsgMainListResult extends BaseErrorResult {

	private List<MsgMainList> mainList;

	public List<MsgMainList> getMainList() {
		return mainList;
	}
	public void setMainList(List<MsgMainList> mainList) {
		this.mainList = mainList;
	}
}
