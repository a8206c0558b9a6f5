package com.ixlaren.hunter.model;

import java.util.List;

/**
 * Same envelope shape as CreateTaskResult: a plain string result plus errorCount, successCount and
 * errInfoList.
 */
public class HandlerTaskResult {

	private String result;
	private String exception;
	private int errorCount;
	private int successCount;
	/**
	 * Can be null when the response lacks it. Guard before reading its first entry.
	 */
	private List<ErrInfoList> errInfoList;

	/**
	 * @param result the result to set
	 */
	public void setResult(String result) {
		this.result = result;
	}

	/**
	 * @return the result
	 */
	public String getResult() {
		return result;
	}

	/**
	 * @param exception the exception to set
	 */
	public void setException(String exception) {
		this.exception = exception;
	}

	/**
	 * @return the exception
	 */
	public String getException() {
		return exception;
	}

	/**
	 * @param errorCount the errorCount to set
	 */
	public void setErrorCount(int errorCount) {
		this.errorCount = errorCount;
	}

	/**
	 * @return the errorCount
	 */
	public int getErrorCount() {
		return errorCount;
	}

	/**
	 * @param successCount the successCount to set
	 */
	public void setSuccessCount(int successCount) {
		this.successCount = successCount;
	}

	/**
	 * @return the successCount
	 */
	public int getSuccessCount() {
		return successCount;
	}

	/**
	 * @param errInfoList the errInfoList to set
	 */
	public void setErrInfoList(List<ErrInfoList> errInfoList) {
		this.errInfoList = errInfoList;
	}

	/**
	 * @return the errInfoList
	 */
	public List<ErrInfoList> getErrInfoList() {
		return errInfoList;
	}

}
