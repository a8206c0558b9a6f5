/*
 * Bean carrying exception text, error and success counters, an ErrInfoList list and a result
 * string for an operation's response, with one getter and one setter per field and no logic
 * between them.
 */
package com.ixlaren.hunter.model.task;

import com.ixlaren.hunter.model.ErrInfoList;

import java.util.List;

/**
 * 
 * @className: ChooseResult
 * @packageName: com.ixlaren.hunter.model.task
 * @description: 发布人选择接单人
 **/
public class ChooseResult {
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

	/**
	 * Accepts any int, including negatives; successCount is not tied to errorCount or to any list
	 * size.
	 */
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
