/*
 * Adds a list of TagList rows to the BaseErrorResult envelope.
 */
package com.ixlaren.hunter.model.mine;

import com.ixlaren.hunter.model.BaseErrorResult;

import java.util.List;

/**
 * Reply of as.search.taglist.
 */
public class TagListResult extends BaseErrorResult {

	/**
	 * Null until setTagList runs; the getter hands back that same list, not a copy.
	 */
	private List<TagList> tagList;

	public List<TagList> getTagList() {
		return tagList;
	}
	public void setTagList(List<TagList> tagList) {
		this.tagList = tagList;
	}
}
