/*
 * Wraps the find page banners in the error envelope; indexList stays null when the key is absent.
 */
package com.ixlaren.hunter.model.main;

import com.ixlaren.hunter.model.BaseErrorResult;

import java.util.List;

/**
 * Reply of as.index.list.
 */
public class IndexResult extends BaseErrorResult {

	private List<IndexList> indexList;

	public List<IndexList> getIndexList() {
		return indexList;
	}
	public void setIndexList(List<IndexList> indexList) {
		this.indexList = indexList;
	}
}
