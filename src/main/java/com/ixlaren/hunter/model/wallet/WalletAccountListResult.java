/*
 * Wraps the wallet's account list reply: exception text, error and success counts and an
 * ErrInfoList list, plus accountList holding WalletAccountList items where the other result
 * classes keep a result string.
 */
package com.ixlaren.hunter.model.wallet;

import com.ixlaren.hunter.model.ErrInfoList;

import java.util.List;

/**
 * 我的钱包--获取账户列表返回的数据
 *
 */
public class WalletAccountListResult
{

	private String exception;
	private int errorCount;
	private int successCount;
	private List<ErrInfoList> errInfoList;
	/**
	 * Null until set, so a caller must check it before iterating; the getter hands back the very
	 * list passed to setAccountList.
	 */
	private List<WalletAccountList> accountList;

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

	public List<WalletAccountList> getAccountList()
	{
		return this.accountList;
	}

	public void setAccountList(List<WalletAccountList> accountList)
	{
		this.accountList = accountList;
	}
}
