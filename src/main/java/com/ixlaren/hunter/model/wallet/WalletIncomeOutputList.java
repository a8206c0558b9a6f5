/*
 * Describes one wallet ledger row used by both the income and the expense lists: deal id, amount
 * and integral, task title and properties, creation time, user logo, and the id, description and
 * needed money of an integral exchange. No method computes one field from another.
 */
package com.ixlaren.hunter.model.wallet;

/**
 * 我的钱包--收入列表即支出列表的实体类
 *
 */
public class WalletIncomeOutputList
{
	/**
	 * The int fields default to 0, so a row whose dealIntegral was never set reads the same as one
	 * set to 0.
	 */
	private int dealId;
	private double dealAmount;
	private String taskTitle;
	/**
	 * Stored as text; this class does no date parsing or format check.
	 */
	private String createTime;
	private String userLogo;
	private int dealIntegral;
	private int taskProperties;
	//积分兑换
	private int integralExchangeId;
	private String ruleDesc;
	/**
	 * A double here, while RuleList holds its needMoney as a String.
	 */
	private double needMoney;
	
	public int getDealId()
	{
		return dealId;
	}

	public void setDealId(int dealId)
	{
		this.dealId = dealId;
	}

	public double getDealAmount()
	{
		return dealAmount;
	}

	public void setDealAmount(double dealAmount)
	{
		this.dealAmount = dealAmount;
	}

	public String getTaskTitle()
	{
		return taskTitle;
	}

	public void setTaskTitle(String taskTitle)
	{
		this.taskTitle = taskTitle;
	}

	public String getCreateTime()
	{
		return createTime;
	}

	public void setCreateTime(String createTime)
	{
		this.createTime = createTime;
	}

	public String getUserLogo()
	{
		return userLogo;
	}

	public void setUserLogo(String userLogo)
	{
		this.userLogo = userLogo;
	}

	public int getDealIntegral()
	{
		return dealIntegral;
	}

	public void setDealIntegral(int dealIntegral)
	{
		this.dealIntegral = dealIntegral;
	}

	public int getTaskProperties()
	{
		return taskProperties;
	}

	public void setTaskProperties(int taskProperties)
	{
		this.taskProperties = taskProperties;
	}

	public int getIntegralExchangeId()
	{
		return integralExchangeId;
	}

	public void setIntegralExchangeId(int integralExchangeId)
	{
		this.integralExchangeId = integralExchangeId;
	}

	public String getRuleDesc()
	{
		return ruleDesc;
	}

	public void setRuleDesc(String ruleDesc)
	{
		this.ruleDesc = ruleDesc;
	}

	public double getNeedMoney()
	{
		return needMoney;
	}

	public void setNeedMoney(double needMoney)
	{
		this.needMoney = needMoney;
	}
}
