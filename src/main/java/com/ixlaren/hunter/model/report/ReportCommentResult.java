/*
 * Carries the outcome data of a comment report: an exception text, error and success counts, a
 * list of ErrInfoList entries and a result String, each held in a private field with a plain
 * getter and setter.
 */
package com.ixlaren.hunter.model.report;

import com.ixlaren.hunter.model.ErrInfoList;

import java.util.List;

public class ReportCommentResult {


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
	private String exception; 
	/**
	 * Primitive ints, so both counts start at 0 and cannot be null; nothing here keeps them in
	 * step with the list size.
	 */
	private int errorCount; 
	private int successCount; 
	private List<ErrInfoList> errInfoList; 
	/**
	 * A plain String with no fixed set of values checked here.
	 */
	private String result; 

}
