package com.ixlaren.hunter.model;

/**
 * Reply of as.user.isTrueVersion: isTrue "1" when the version sent is current, "0" when outdated.
 */
public class IsTrueVersionResult extends BaseErrorResult {
	private String isTrue;

	public String getIsTrue() {
		return isTrue;
	}

	public void setIsTrue(String isTrue) {
		this.isTrue = isTrue;
	}
}
