/*
 * Stores an operation's exception message, counts, error detail list and result string. Every
 * accessor only copies a value or reference in or out, so any rule about which fields are filled
 * belongs to the caller.
 */
package com.ixlaren.hunter.model.task;

import com.ixlaren.hunter.model.ErrInfoList;

import java.util.List;

/**
 * 
 * @className: EnrollTaskResult
 * @packageName: com.ixlaren.hunter.model.task
 * @description: 报名猎人团任务返回结果
 **/
public class EnrollTaskResult {

	private String exception;
	private int errorCount;
	private int successCount;
	private List<ErrInfoList> errInfoList;
	private String result;

	public String getException() {
		return exception;
	}

	/**
	 * A null exception is stored like any other value; nothing here marks it as success or
	 * failure.
	 */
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
