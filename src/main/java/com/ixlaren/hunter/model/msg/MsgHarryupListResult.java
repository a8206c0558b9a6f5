/*
 * Adds a list of MsgHarryupList rows to the BaseErrorResult envelope.
 */
package com.ixlaren.hunter.model.msg;

import com.ixlaren.hunter.model.BaseErrorResult;

import java.util.List;

/**
 * Reply of as.server.push.harryupInfoList. The list key is spelled hurryup.
 */
public class MsgHarryupListResult extends BaseErrorResult {

	/**
	 * Null until setHurryupInfoList runs; reads return the stored list.
	 */
	private List<MsgHarryupList> hurryupInfoList;

	public List<MsgHarryupList> getHurryupInfoList() {
		return hurryupInfoList;
	}
	public void setHurryupInfoList(List<MsgHarryupList> hurryupInfoList) {
		this.hurryupInfoList = hurryupInfoList;
	}
}
