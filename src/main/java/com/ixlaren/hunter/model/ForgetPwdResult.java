package com.ixlaren.hunter.model;

/**
 * Reply of as.user.forgetpw: successCount >= 1 means the password was reset.
 */
public class ForgetPwdResult extends BaseErrorResult {

	private String result;

	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
}
