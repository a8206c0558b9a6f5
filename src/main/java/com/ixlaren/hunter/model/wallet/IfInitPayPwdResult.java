package com.ixlaren.hunter.model.wallet;

import com.ixlaren.hunter.model.BaseErrorResult;

/**
 * Reply of as.wallet.initpwd.
 */
public class IfInitPayPwdResult extends BaseErrorResult {

	/**
	 * "2" = no pay password set yet.
	 */
	private String isShow;

	public String getIsShow() {
		return isShow;
	}
	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}
}
