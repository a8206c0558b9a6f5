/*
 * Holds the reply to adding a withdrawal order: exception text, error and success counts, an
 * ErrInfoList list and a result string, each in a field with an unchecked getter and setter.
 */
package com.ixlaren.hunter.model.wallet;

import com.ixlaren.hunter.model.ErrInfoList;

import java.util.List;

/**
 * 添加提现单的实体返回类
 */
public class WithdrawOrerAddResult
{

	private String exception;
	private int errorCount;
	private int successCount;
	/**
	 * Null until set; no method here fills it or checks that its length matches errorCount.
	 */
	private List<ErrInfoList> errInfoList;
	private String result;

	public String getException()
	{
		return exception;
	}

	public void setException(String exception)
	{
		this.exception = exception;
	}

	public int getErrorCount()
	{
		return errorCount;
	}

	public void setErrorCount(int errorCount)
	{
		this.errorCount = errorCount;
	}

	public int getSuccessCount()
	{
		return successCount;
	}

	public void setSuccessCount(int successCount)
	{
		this.successCount = successCount;
	}

	public List<ErrInfoList> getErrInfoList()
	{
		return errInfoList;
	}

	public void setErrInfoList(List<ErrInfoList> errInfoList)
	{
		this.errInfoList = errInfoList;
	}

	public String getResult()
	{
		return result;
	}

	public void setResult(String result)
	{
		this.result = result;
	}
}
