/*
 * Holds the reply to adding a wallet account with the same five fields as SetPayPwdResult:
 * exception text, two counts, an error list and a result string, all set and read without checks.
 */
package com.ixlaren.hunter.model.wallet;

import com.ixlaren.hunter.model.ErrInfoList;

import java.util.List;

/**
 * 添加账户的实体类
 *
 */
public class WalletAccountAddResult
{

	private String exception;
	private int errorCount;
	private int successCount;
	private List<ErrInfoList> errInfoList;
	/**
	 * Null until setResult is called, then holds the given string unchanged.
	 */
	private String result;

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

	public String getResult()
	{
		return this.result;
	}

	public void setResult(String result)
	{
		this.result = result;
	}
}
