package com.ixlaren.hunter.model;

/**
 * Reply of as.user.register: successCount >= 1 means the account exists; userId is saved.
 */
public class RegisterResult extends BaseErrorResult {

	private String result;
	private String userId;

	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}

	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
}
