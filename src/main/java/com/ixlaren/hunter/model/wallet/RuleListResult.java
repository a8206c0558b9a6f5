/*
 * Adds a RuleList list to the inherited BaseErrorResult fields; getRuleList returns null until
 * setRuleList has run.
 */
package com.ixlaren.hunter.model.wallet;

import com.ixlaren.hunter.model.BaseErrorResult;

import java.util.List;

/**
 * Reply of as.search.integral.rulelist.
 */
public class RuleListResult extends BaseErrorResult {

	private List<RuleList> ruleList;

	public List<RuleList> getRuleList() {
		return ruleList;
	}
	public void setRuleList(List<RuleList> ruleList) {
		this.ruleList = ruleList;
	}
}
