package com.ixlaren.hunter.model;

import java.util.List;

/**
 * Envelope holding a list of MktList entries. A positive errorCount means errInfoList explains the
 * failure.
 */
public class MktResult {
	private String exception;
	/**
	 * Null when the response lacks the key. An empty JSON array gives an empty list.
	 */
	private List<MktList> mktList;
	private int errorCount;
	private int successCount;
	private List<ErrInfoList> errInfoList;

	/**
	 * @param mktList the mktList to set
	 */
	public void setMktList(List<MktList> mktList) {
		this.mktList = mktList;
	}

	/**
	 * @return the mktList
	 */
	public List<MktList> getMktList() {
		return mktList;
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
