/*
 * Adds result, taBalance and integral strings to the error data inherited from BaseErrorResult;
 * each starts as null and its setter stores whatever text it is given.
 */
package com.ixlaren.hunter.model.wallet;

import com.ixlaren.hunter.model.BaseErrorResult;

public class IntegralChargeResult extends BaseErrorResult
{
	private String result;
	private String taBalance;
	private String integral;
	
	public String getResult()
	{
		return result;
	}
	
	public void setResult(String result)
	{
		this.result = result;
	}
	
	public String getTaBalance()
	{
		return taBalance;
	}
	
	public void setTaBalance(String taBalance)
	{
		this.taBalance = taBalance;
	}
	
	public String getIntegral()
	{
		return integral;
	}
	
	public void setIntegral(String integral)
	{
		this.integral = integral;
	}
}
