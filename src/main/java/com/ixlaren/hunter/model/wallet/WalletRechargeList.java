/*
 * Holds one recharge record as four strings (amount, account type, time and pay status), kept
 * exactly as given, with no number or date parsing.
 */
package com.ixlaren.hunter.model.wallet;

/**
 * One recharge record.
 */
public class WalletRechargeList {

	/**
	 * The amount is kept as text, so any sum or comparison needs it parsed first.
	 */
	private String rechargeMny;
	private String accountType;
	private String rechargeTime;
	private String userPayStatus;

	public String getRechargeMny() {
		return rechargeMny;
	}
	public void setRechargeMny(String rechargeMny) {
		this.rechargeMny = rechargeMny;
	}

	public String getAccountType() {
		return accountType;
	}
	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public String getRechargeTime() {
		return rechargeTime;
	}
	public void setRechargeTime(String rechargeTime) {
		this.rechargeTime = rechargeTime;
	}

	public String getUserPayStatus() {
		return userPayStatus;
	}
	public void setUserPayStatus(String userPayStatus) {
		this.userPayStatus = userPayStatus;
	}
}
