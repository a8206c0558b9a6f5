/*
 * Holds one task-listing reply: exception text, error and success counts, and error entries, plus
 * two separate lists of BountyTaskList rows.
 */
package com.ixlaren.hunter.model;

import java.io.Serializable;
import java.util.List;

public class BountyTaskResult implements Serializable{
	private static final long serialVersionUID = -3787464943884582539L;
	private String exception;
	private int errorCount;
	private int successCount;
	private List<ErrInfoList> errInfoList;
	private  List<BountyTaskList> ongoingList;
	/**
	 * Either list stays null until its setter runs; nothing here substitutes an empty list, so
	 * readers must allow for null before iterating.
	 */
	private List<BountyTaskList> bountyTaskList;
	
	
	public String getException() {
		return exception;
	}
	public void setException(String exception) {
		this.exception = exception;
	}
	/**
	 * errorCount is the value as set, not derived from the size of errInfoList; the wallet
	 * managers treat any value above 0 as a failed reply.
	 */
	public int getErrorCount() {
		return errorCount;
	}
	public void setErrorCount(int errorCount) {
		this.errorCount = errorCount;
	}
	public int getSuccessCount() {
		return successCount;
	}
	public void setSuccessCount(int successCount) {
		this.successCount = successCount;
	}
	public List<ErrInfoList> getErrInfoList() {
		return errInfoList;
	}
	public void setErrInfoList(List<ErrInfoList> errInfoList) {
		this.errInfoList = errInfoList;
	}
	public List<BountyTaskList> getOngoingList() {
		return ongoingList;
	}
	public void setOngoingList(List<BountyTaskList> ongoingList) {
		this.ongoingList = ongoingList;
	}
	public List<BountyTaskList> getBountyTaskList() {
		return bountyTaskList;
	}
	public void setBountyTaskList(List<BountyTaskList> bountyTaskList) {
		this.bountyTaskList = bountyTaskList;
	}
	
	
}
