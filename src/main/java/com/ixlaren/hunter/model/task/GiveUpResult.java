/*
 * Response holder with an exception string, error and success counts, an ErrInfoList list and a
 * result string. Each field has a direct getter and setter, and none depends on another.
 */
package com.ixlaren.hunter.model.task;

import com.ixlaren.hunter.model.ErrInfoList;

import java.util.List;

/**
 * 
 * @className: GiveUpResult
 * @packageName: com.ixlaren.hunter.model.task
 * @description: 放弃任务返回结果
 **/
public class GiveUpResult {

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
	 * Passing null clears the list, and getErrInfoList then returns null, so readers should check
	 * before iterating.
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
