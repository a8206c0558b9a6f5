/*
 * Carries the wallet's recharge reply: the shared exception, error count, success count and
 * ErrInfoList fields plus rechargeList of WalletRechargeList items, with plain accessors.
 */
package com.ixlaren.hunter.model.wallet;

import com.ixlaren.hunter.model.ErrInfoList;

import java.util.List;

/**
 * 我的钱包-充值的返回实体类
 *
 */

public class WalletRechargeListResult
{

	private String exception;
	private int errorCount;
	/**
	 * Defaults to 0 and is set separately from errorCount, so the two need not add up to any list
	 * size.
	 */
	private int successCount;
	private List<ErrInfoList> errInfoList;
	/**
	 * Null until setRechargeList is called.
	 */
	private List<WalletRechargeList> rechargeList;

	public String getException()
	{
		return this.exception;
	}

	public void setException(String exception)
	{
		this.exception = exception;
	}

	public int getErrorCount()
	{
		return this.errorCount;
	}

	public void setErrorCount(int errorCount)
	{
		this.errorCount = errorCount;
	}

	public int getSuccessCount()
	{
		return this.successCount;
	}

	public void setSuccessCount(int successCount)
	{
		this.successCount = successCount;
	}

	public List<ErrInfoList> getErrInfoList()
	{
		return this.errInfoList;
	}

	public void setErrInfoList(List<ErrInfoList> errInfoList)
	{
		this.errInfoList = errInfoList;
	}

	public List<WalletRechargeList> getRechargeList()
	{
		return this.rechargeList;
	}

	public void setRechargeList(List<WalletRechargeList> rechargeList)
	{
		this.rechargeList = rechargeList;
	}
}
