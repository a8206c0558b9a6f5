/*
 * Returns the outcome of setting a payment password in five fields: exception text, error count,
 * success count, an ErrInfoList list and a result string, each with an unchecked getter and
 * setter.
 */
package com.ixlaren.hunter.model.wallet;

import com.ixlaren.hunter.model.ErrInfoList;

import java.util.List;

/**
 * 设置支付密码返回的实体类
 *
 */
public class SetPayPwdResult
{
	private String exception;
	/**
	 * Starts at 0, like successCount; nothing in this class keeps it in step with the size of
	 * errInfoList.
	 */
	private int errorCount;
	private int successCount;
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
