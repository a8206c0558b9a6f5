/*
 * Carries the outcome of an account deletion: exception text, error and success counts, a list of
 * ErrInfoList entries and a result string, each kept in a field with a plain getter and setter and
 * no checks.
 */
package com.ixlaren.hunter.model.wallet;

import com.ixlaren.hunter.model.ErrInfoList;

import java.util.List;

public class DelAccountResult
{
	private String exception;
	private int errorCount;
	private int successCount;
	/**
	 * Null until set; the setter keeps the caller's list reference as it is.
	 */
	private List<ErrInfoList> errInfoList;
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
