package com.ixlaren.hunter.model;

import java.util.List;

/**
 * Response envelope whose payload is a single string result. A positive errorCount means
 * errInfoList describes the failure.
 */
public class CreateTaskResult {

	/**
	 * Stays null when the response has no result key.
	 */
	private String result;
	private String exception;
	private int errorCount;
	private int successCount;
	/**
	 * May be null or empty even when errorCount > 0, so read the first entry defensively.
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
