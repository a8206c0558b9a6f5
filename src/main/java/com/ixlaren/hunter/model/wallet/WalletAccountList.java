package com.ixlaren.hunter.model.wallet;

/**
 * One withdrawal account. The chosen one is kept in preferences as fastjson text.
 */
public class WalletAccountList {

	private String userPayId;
	/**
	 * "AliPay" or another account kind.
	 */
	private String accountType;
	private String accountName;
	private String account;

	public String getUserPayId() {
		return userPayId;
	}
	public void setUserPayId(String userPayId) {
		this.userPayId = userPayId;
	}

	public String getAccountType() {
		return accountType;
	}
	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public String getAccountName() {
		return accountName;
	}
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
}
