/*
 * Adds a list of UnivsList rows to the BaseErrorResult envelope.
 */
package com.ixlaren.hunter.model.mine;

import com.ixlaren.hunter.model.BaseErrorResult;

import java.util.List;

/**
 * Reply of as.search.univs.list.
 */
public class UnivsListResult extends BaseErrorResult {

	/**
	 * Null until set; callers get the same list object that was stored.
	 */
	private List<UnivsList> univsList;

	public List<UnivsList> getUnivsList() {
		return univsList;
	}
	public void setUnivsList(List<UnivsList> univsList) {
		this.univsList = univsList;
	}
}
