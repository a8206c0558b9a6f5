/*
 * Carries the wallet expense list reply: exception text, error and success counts, an ErrInfoList
 * list and expenseList of WalletIncomeOutputList rows, each read and written through a getter and
 * a setter.
 */
package com.ixlaren.hunter.model.wallet;

import com.ixlaren.hunter.model.ErrInfoList;

import java.util.List;

/**
 * 我的钱包-获取支出列表的返回实体类
 *
 */
public class WalletOutputListResult
{

	private String exception;
	private int errorCount;
	private int successCount;
	private List<ErrInfoList> errInfoList;
	/**
	 * Shares its row type with incomeList in WalletIncomeListResult; stays null until
	 * setExpenseList is given a list, whose reference is then kept.
	 */
	private List<WalletIncomeOutputList> expenseList;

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

	public List<WalletIncomeOutputList> getExpenseList()
	{
		return this.expenseList;
	}

	public void setExpenseList(List<WalletIncomeOutputList> expenseList)
	{
		this.expenseList = expenseList;
	}
}
