/*
 * Carries one payment message: its code, a push title and time, an amount, a dealIntegral, an
 * accountName and a toAccountTime.
 */
package com.ixlaren.hunter.model.msg;

/**
 * One payment message.
 */
public class MsgPayInfoList {

	/**
	 * BOUNTY_TOACCOUNT, REFUND_TOACCOUNT, WITHDRAW or WITHDRAW_SUCCESS.
	 */
	private String code;
	private String pushTitle;
	private String pushTime;
	/**
	 * Text, not a number, so it keeps whatever form was set; nothing here rounds or parses it.
	 */
	private String amount;
	/**
	 * 0 for money rows.
	 */
	private int dealIntegral;
	private String accountName;
	/**
	 * yyyy-MM-dd HH:mm:ss; the screen shows its first 16 characters.
	 */
	private String toAccountTime;

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}

	public String getPushTitle() {
		return pushTitle;
	}
	public void setPushTitle(String pushTitle) {
		this.pushTitle = pushTitle;
	}

	public String getPushTime() {
		return pushTime;
	}
	public void setPushTime(String pushTime) {
		this.pushTime = pushTime;
	}

	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}

	public int getDealIntegral() {
		return dealIntegral;
	}
	public void setDealIntegral(int dealIntegral) {
		this.dealIntegral = dealIntegral;
	}

	public String getAccountName() {
		return accountName;
	}
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	/**
	 * The 19-character pattern cut to 16 keeps yyyy-MM-dd HH:mm and drops the seconds; a shorter
	 * value cannot be cut that far.
	 */
	public String getToAccountTime() {
		return toAccountTime;
	}
	public void setToAccountTime(String toAccountTime) {
		this.toAccountTime = toAccountTime;
	}
}
