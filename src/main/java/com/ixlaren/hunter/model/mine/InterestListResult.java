/*
 * Puts a category's interests under the error envelope; interestList is null, not empty, when the
 * reply omits it.
 */
package com.ixlaren.hunter.model.mine;

import com.ixlaren.hunter.model.BaseErrorResult;

import java.util.List;

/**
 * Reply of as.search.interestlist.
 */
public class InterestListResult extends BaseErrorResult {

	private List<InterestList> interestList;

	public List<InterestList> getInterestList() {
		return interestList;
	}
	public void setInterestList(List<InterestList> interestList) {
		this.interestList = interestList;
	}
}
