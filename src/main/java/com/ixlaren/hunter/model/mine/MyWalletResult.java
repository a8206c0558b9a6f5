/*
 * Holds the wallet balance as a double, the integral points as an int, and the account id. Any key
 * missing from the reply leaves its field at 0.
 */
package com.ixlaren.hunter.model.mine;

import com.ixlaren.hunter.model.BaseErrorResult;

/**
 * Reply of as.userta.balance.
 */
public class MyWalletResult extends BaseErrorResult {

	/**
	 * A double, so a fractional balance is kept as sent, not rounded to whole units.
	 */
	private double taBalance;
	private int integral;
	private int userTaId;

	public double getTaBalance() {
		return taBalance;
	}
	public void setTaBalance(double taBalance) {
		this.taBalance = taBalance;
	}

	public int getIntegral() {
		return integral;
	}
	public void setIntegral(int integral) {
		this.integral = integral;
	}

	public int getUserTaId() {
		return userTaId;
	}
	public void setUserTaId(int userTaId) {
		this.userTaId = userTaId;
	}
}
