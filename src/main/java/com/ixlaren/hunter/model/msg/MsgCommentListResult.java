/*
 * Adds a list of MsgCommentList rows to the BaseErrorResult envelope.
 */
package com.ixlaren.hunter.model.msg;

import com.ixlaren.hunter.model.BaseErrorResult;

import java.util.List;

/**
 * Reply of as.server.push.commentList.
 */
public class MsgCommentListResult extends BaseErrorResult {

	/**
	 * Null until set; the getter hands out the stored list.
	 */
	private List<MsgCommentList> commentInfoList;

	public List<MsgCommentList> getCommentInfoList() {
		return commentInfoList;
	}
	public void setCommentInfoList(List<MsgCommentList> commentInfoList) {
		this.commentInfoList = commentInfoList;
	}
}
