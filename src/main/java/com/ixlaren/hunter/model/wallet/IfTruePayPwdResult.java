package com.ixlaren.hunter.model.wallet;

import com.ixlaren.hunter.model.BaseErrorResult;

/**
 * Reply of as.wallet.verifyPayPwd.
 */
public class IfTruePayPwdResult extends BaseErrorResult {

	/**
	 * "1" and "2" fail the check; any other value passes.
	 */
	private String verifyResult;

	public String getVerifyResult() {
		return verifyResult;
	}
	public void setVerifyResult(String verifyResult) {
		this.verifyResult = verifyResult;
	}
}
