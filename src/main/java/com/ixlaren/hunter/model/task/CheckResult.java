/*
 * Holds the status of one operation as five independent fields with bare getters and setters. The
 * strings and the list stay null and the two counts stay 0 until a setter runs.
 */
package com.ixlaren.hunter.model.task;

import com.ixlaren.hunter.model.ErrInfoList;

import java.util.List;

/**
 * 
 * @className: CheckResult
 * @packageName: com.ixlaren.hunter.model.task
 * @description: 发布人对猎人考核结果
 **/
public class CheckResult {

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

	public void setErrInfoList(List<ErrInfoList> errInfoList) {
		this.errInfoList = errInfoList;
	}

	public String getResult() {
		return result;
	}

	/**
	 * result is a free-form String; no value set here is checked or restricted, so readers must
	 * compare the text themselves.
	 */
	public void setResult(String result) {
		this.result = result;
	}
}
