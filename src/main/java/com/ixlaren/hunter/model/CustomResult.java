package com.ixlaren.hunter.model;

/**
 * Reply of as.share.stat, as.task.favorite, as.user.delphoto, as.user.photo.thumb, as.user.relation
 * and as.user.updatenotename: one text the screens toast.
 */
public class CustomResult extends BaseErrorResult {

	private String result;

	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
}
