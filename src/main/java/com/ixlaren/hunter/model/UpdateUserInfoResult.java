package com.ixlaren.hunter.model;

/**
 * Reply of as.search.updatetag, as.user.perfectuserinfo, as.user.updateinterest and
 * as.user.updateuserinfo; the screens toast result.
 */
public class UpdateUserInfoResult extends BaseErrorResult {

	private String result;

	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
}
