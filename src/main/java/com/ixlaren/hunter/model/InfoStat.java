/*
 * Holds a user's statistics reply in two parallel groups, bounty-side and hunter-side. Each group
 * has amounts, audit, success and total counts, a success rate and an integral total; bountyUserLv
 * and scoreStat sit alongside them. It also carries the usual reply fields of exception text,
 * errorCount, successCount and errInfoList. Every member is a plain field with a getter and
 * setter, and no field is computed from another.
 */
package com.ixlaren.hunter.model;

import java.util.List;

public class InfoStat {

	/**
	 * The int fields start at 0 and keep it until their setters run, so a 0 cannot be told apart
	 * from a value never set.
	 */
	private int bountyAmountStat;
	private int bountyAuditCount;
	private int bountySuccessCount;
	private int bountyUserLv;
	private int hunterAmountStat;
	private int hunterAuditCount;
	/**
	 * The success rates are Strings, not derived from the counts; for example hunterSuccessCount 3
	 * with hunterTotalCount 4 leaves hunterSuccessRate at whatever string was set, or null.
	 */
	private String hunterSuccessRate;
	private int hunterTotalCount;
	private int bountyTotalCount;
	private String bountySuccessRate;
	private int hunterSuccessCount;
	/**
	 * scoreStat and bountyUserLv are single values with no hunter-side counterpart.
	 */
	private int scoreStat;
	private String exception;
	private int hunterTotalIntegral;
	/**
	 * successCount and errorCount describe the reply itself, not the bounty or hunter statistics
	 * they sit among.
	 */
	private int successCount;
	private int bountyTotalIntegral;
	private int errorCount;
	/**
	 * errInfoList stays null until set, and errorCount is never checked against its size.
	 */
	private List<ErrInfoList> errInfoList;

	public void setBountyAmountStat(int bountyAmountStat) {
		this.bountyAmountStat = bountyAmountStat;
	}

	public int getBountyAmountStat() {
		return bountyAmountStat;
	}

	public void setBountyAuditCount(int bountyAuditCount) {
		this.bountyAuditCount = bountyAuditCount;
	}

	public int getBountyAuditCount() {
		return bountyAuditCount;
	}

	public void setBountyUserLv(int bountyUserLv) {
		this.bountyUserLv = bountyUserLv;
	}

	public int getBountyUserLv() {
		return bountyUserLv;
	}

	public void setHunterSuccessRate(String hunterSuccessRate) {
		this.hunterSuccessRate = hunterSuccessRate;
	}

	public String getHunterSuccessRate() {
		return hunterSuccessRate;
	}

	public void setException(String exception) {
		this.exception = exception;
	}

	public String getException() {
		return exception;
	}

	public void setErrorCount(int errorCount) {
		this.errorCount = errorCount;
	}

	public int getErrorCount() {
		return errorCount;
	}

	public void setScoreStat(int scoreStat) {
		this.scoreStat = scoreStat;
	}

	public int getScoreStat() {
		return scoreStat;
	}

	public void setHunterAmountStat(int hunterAmountStat) {
		this.hunterAmountStat = hunterAmountStat;
	}

	public int getHunterAmountStat() {
		return hunterAmountStat;
	}

	public void setHunterAuditCount(int hunterAuditCount) {
		this.hunterAuditCount = hunterAuditCount;
	}

	public int getHunterAuditCount() {
		return hunterAuditCount;
	}

	public void setHunterTotalCount(int hunterTotalCount) {
		this.hunterTotalCount = hunterTotalCount;
	}

	public int getHunterTotalCount() {
		return hunterTotalCount;
	}

	public void setBountyTotalCount(int bountyTotalCount) {
		this.bountyTotalCount = bountyTotalCount;
	}

	public int getBountyTotalCount() {
		return bountyTotalCount;
	}

	public void setBountySuccessRate(String bountySuccessRate) {
		this.bountySuccessRate = bountySuccessRate;
	}

	public String getBountySuccessRate() {
		return bountySuccessRate;
	}

	public void setHunterSuccessCount(int hunterSuccessCount) {
		this.hunterSuccessCount = hunterSuccessCount;
	}

	public int getHunterSuccessCount() {
		return hunterSuccessCount;
	}

	public void setHunterTotalIntegral(int hunterTotalIntegral) {
		this.hunterTotalIntegral = hunterTotalIntegral;
	}

	public int getHunterTotalIntegral() {
		return hunterTotalIntegral;
	}

	public void setSuccessCount(int successCount) {
		this.successCount = successCount;
	}

	public int getSuccessCount() {
		return successCount;
	}

	public void setBountyTotalIntegral(int bountyTotalIntegral) {
		this.bountyTotalIntegral = bountyTotalIntegral;
	}

	public int getBountyTotalIntegral() {
		return bountyTotalIntegral;
	}

	public void setErrInfoList(List<ErrInfoList> errInfoList) {
		this.errInfoList = errInfoList;
	}

	public List<ErrInfoList> getErrInfoList() {
		return errInfoList;
	}

	public void setBountySuccessCount(int bountySuccessCount) {
		this.bountySuccessCount = bountySuccessCount;
	}

	public int getBountySuccessCount() {
		return bountySuccessCount;
	}

}
