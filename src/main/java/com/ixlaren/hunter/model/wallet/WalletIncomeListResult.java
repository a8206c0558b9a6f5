/*
 * Carries the wallet income detail reply: the common exception, count and ErrInfoList fields plus
 * incomeList, a list of WalletIncomeOutputList entries, with a plain accessor pair for each field.
 */
package com.ixlaren.hunter.model.wallet;

import com.ixlaren.hunter.model.ErrInfoList;

import java.util.List;

/**
 * 我的钱包-获取收入明细列表的返回实体类
 *
 */

public class WalletIncomeListResult
{

	private String exception;
	private int errorCount;
	private int successCount;
	private List<ErrInfoList> errInfoList;
	/**
	 * Uses the same entry type as expenseList in WalletOutputListResult, so one row class serves
	 * both income and expense lists; null until set.
	 */
	private List<WalletIncomeOutputList> incomeList;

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

	public List<WalletIncomeOutputList> getIncomeList()
	{
		return this.incomeList;
	}

	public void setIncomeList(List<WalletIncomeOutputList> incomeList)
	{
		this.incomeList = incomeList;
	}
}
