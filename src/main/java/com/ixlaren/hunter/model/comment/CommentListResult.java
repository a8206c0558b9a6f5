/*
 * Puts the as.comment.list rows under the error envelope. commentList is null, not empty, when the
 * reply has no such key.
 */
package com.ixlaren.hunter.model.comment;

import com.ixlaren.hunter.model.BaseErrorResult;
import com.ixlaren.hunter.model.comment.CommentList;

import java.util.List;

/**
 * Reply of as.comment.list.
 */
public class CommentListResult extends BaseErrorResult {

	private List<CommentList> commentList;

	public List<CommentList> getCommentList() {
		return commentList;
	}
	public void setCommentList(List<CommentList> commentList) {
		this.commentList = commentList;
	}
}
