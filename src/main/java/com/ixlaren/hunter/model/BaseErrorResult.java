package com.ixlaren.hunter.model;

import java.util.List;

/**
 * The envelope every router reply carries. BaseManager.handMsg checks it on any result that
 * extends this class and posts the fail code with the first errorDes.
 */
public class BaseErrorResult {

	/**
	 * Above 0 means the call failed; errInfoList then says why.
	 */
	private int errorCount;
	private int successCount;
	/**
	 * May be null or empty even when errorCount > 0.
	 */
	private List<ErrInfoList> errInfoList;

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
}
