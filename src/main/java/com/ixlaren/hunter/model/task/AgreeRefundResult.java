/*
 * Mutable holder for one call's outcome: an exception text, error and success counts, a list of
 * ErrInfoList entries and a result string. Each field is read and written through its own getter
 * and setter, with no checks.
 */
package com.ixlaren.hunter.model.task;

import com.ixlaren.hunter.model.ErrInfoList;

import java.util.List;

/**
 * 
 * @className: AgreeRefundResult
 * @packageName: com.ixlaren.hunter.model.task
 * @description: 猎人端同意退款返回结果
 **/
public class AgreeRefundResult {
	private String exception;
	/**
	 * Counts start at 0 and are set apart from errInfoList, so the list's size and errorCount can
	 * disagree.
	 */
	private int errorCount;
	private int successCount;
	private List<ErrInfoList> errInfoList;
	private String result;

	public String getException() {
		return exception;
	}

	public void setException(String exception) {
		this.exception = exception;
	}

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

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
