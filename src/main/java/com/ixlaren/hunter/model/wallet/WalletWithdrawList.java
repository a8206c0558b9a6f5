/*
 * Holds one withdrawal record as four strings (amount, account type, time and pay status), stored
 * as given, without parsing.
 */
package com.ixlaren.hunter.model.wallet;

/**
 * One withdrawal record.
 */
public class WalletWithdrawList {

	/**
	 * The amount is text, not a number: whoever sums or compares amounts must parse it first.
	 */
	private String withdrawMny;
	private String accountType;
	private String withdrawTime;
	private String userPayStatus;

	public String getWithdrawMny() {
		return withdrawMny;
	}
	public void setWithdrawMny(String withdrawMny) {
		this.withdrawMny = withdrawMny;
	}

	public String getAccountType() {
		return accountType;
	}
	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public String getWithdrawTime() {
		return withdrawTime;
	}
	public void setWithdrawTime(String withdrawTime) {
		this.withdrawTime = withdrawTime;
	}

	public String getUserPayStatus() {
		return userPayStatus;
	}
	public void setUserPayStatus(String userPayStatus) {
		this.userPayStatus = userPayStatus;
	}
}
