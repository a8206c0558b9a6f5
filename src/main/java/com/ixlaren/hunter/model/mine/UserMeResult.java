/*
 * Adds one MeVo object to the BaseErrorResult envelope, readable through getMeVo.
 */
package com.ixlaren.hunter.model.mine;

import com.ixlaren.hunter.model.BaseErrorResult;

/**
 * Reply of as.user.me.
 */
public class UserMeResult extends BaseErrorResult {

	private MeVo meVo;

	public MeVo getMeVo() {
		return meVo;
	}
	public void setMeVo(MeVo meVo) {
		this.meVo = meVo;
	}
}
