/*
 * Adds one UserDetail profile to the BaseErrorResult envelope.
 */
package com.ixlaren.hunter.model.mine;

import com.ixlaren.hunter.model.BaseErrorResult;

/**
 * Reply of as.user.detail.
 */
public class UserInfoResult extends BaseErrorResult {

	/**
	 * Null until setUserDetailVo is called.
	 */
	private UserDetail userDetailVo;

	public UserDetail getUserDetailVo() {
		return userDetailVo;
	}
	public void setUserDetailVo(UserDetail userDetailVo) {
		this.userDetailVo = userDetailVo;
	}
}
