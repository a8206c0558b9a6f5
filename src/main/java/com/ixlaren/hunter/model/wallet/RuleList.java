/*
 * Holds one exchange rule as an id, a description, an integral count and a needed amount, with a
 * setter and a getter for each field.
 */
package com.ixlaren.hunter.model.wallet;

/**
 * 兑换规则对象
 *
 */
public class RuleList
{
	
	private int integralRuleId;
	private String ruleDesc;
	private int integralNum;
	/**
	 * Kept as a String here, whereas WalletIncomeOutputList holds its needMoney as a double.
	 */
	private String needMoney;
	
	public void setNeedMoney(String needMoney){
		this.needMoney=needMoney;
	}
	public String getNeedMoney(){
		return needMoney;
	}
	public void setIntegralNum(int integralNum){
		this.integralNum=integralNum;
	}
	public int getIntegralNum(){
		return integralNum;
	}
	public void setRuleDesc(String ruleDesc){
		this.ruleDesc=ruleDesc;
	}
	public String getRuleDesc(){
		return ruleDesc;
	}
	public void setIntegralRuleId(int integralRuleId){
		this.integralRuleId=integralRuleId;
	}
	public int getIntegralRuleId(){
		return integralRuleId;
	}

}
