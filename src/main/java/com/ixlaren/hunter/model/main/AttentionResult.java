/*
 * One result type for both the following list and the fans list, since both replies put their rows
 * under attentionList.
 */
package com.ixlaren.hunter.model.main;

import com.ixlaren.hunter.model.BaseErrorResult;

import java.util.List;

/**
 * Reply of as.search.relationlist and as.relation.fanslist.
 */
public class AttentionResult extends BaseErrorResult {

	/**
	 * Null rather than empty when the reply sends no rows.
	 */
	private List<AttentionList> attentionList;

	public List<AttentionList> getAttentionList() {
		return attentionList;
	}
	public void setAttentionList(List<AttentionList> attentionList) {
		this.attentionList = attentionList;
	}
}
