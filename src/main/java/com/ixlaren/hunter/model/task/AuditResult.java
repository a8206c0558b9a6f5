/*
 * Holds the same five outcome fields as the other task result types: exception, errorCount,
 * successCount, errInfoList and result. Plain setters store each value as given and plain getters
 * return it.
 */
package com.ixlaren.hunter.model.task;

import com.ixlaren.hunter.model.ErrInfoList;

import java.util.List;

/**
 * 
 * @className: AuditResult
 * @packageName: com.ixlaren.hunter.model.task
 * @description: 财务打款审核
 **/
public class AuditResult {
	private String exception;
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

	/**
	 * Keeps the caller's list reference as is, and getErrInfoList hands back that same reference,
	 * so changes made through either side are visible to both.
	 */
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
