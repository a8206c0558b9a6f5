/*
 * Only the exact text "0" means a wrong password; null or any other value does not match that
 * case.
 */
package com.ixlaren.hunter.model.mine;

import com.ixlaren.hunter.model.BaseErrorResult;

/**
 * Reply of as.wallet.verifyPwd.
 */
public class IsTrueOldPwdResult extends BaseErrorResult {

	/**
	 * "0" = wrong password.
	 */
	private String isVerifyLogin;

	public String getIsVerifyLogin() {
		return isVerifyLogin;
	}
	public void setIsVerifyLogin(String isVerifyLogin) {
		this.isVerifyLogin = isVerifyLogin;
	}
}
