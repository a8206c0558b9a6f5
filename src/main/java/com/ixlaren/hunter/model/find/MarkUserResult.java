/*
 * One shape serves both sign-in calls. Each reply fills only the properties it carries, and the
 * rest stay null.
 */
package com.ixlaren.hunter.model.find;

import com.ixlaren.hunter.model.BaseErrorResult;

/**
 * Reply of as.find.signin and as.find.signin.detail.
 */
public class MarkUserResult extends BaseErrorResult {

	private String result;
	/**
	 * The sign-in image and content; either stays null when a reply does not send it, so both are
	 * checked before display.
	 */
	private String signinImg;
	private String signinContent;

	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}

	public String getSigninImg() {
		return signinImg;
	}
	public void setSigninImg(String signinImg) {
		this.signinImg = signinImg;
	}

	public String getSigninContent() {
		return signinContent;
	}
	public void setSigninContent(String signinContent) {
		this.signinContent = signinContent;
	}
}
