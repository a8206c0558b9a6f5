/*
 * Holds the reply of an employer check: result and exception text, error and success counts, a
 * single errDetailInfo string, and the isEmploy flag kept as a String.
 */
package com.ixlaren.hunter.model;

import java.io.Serializable;

/**
 * 判断是雇主接口返回的结果的模型
 */
public class IfEmployerResult implements Serializable{

	private static final long serialVersionUID = -3787464943884582539L;
	private String result;
	private String exception;
	private String errDetailInfo;
	/**
	 * Unlike the other result models here it has no errInfoList; error details come only as the
	 * one errDetailInfo string.
	 */
	private int errorCount;
	private int successCount;
	/**
	 * isEmploy is stored exactly as given; nothing here converts it to a boolean.
	 */
	private String isEmploy;
	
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
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getIsEmploy() {
		return isEmploy;
	}
	public void setIsEmploy(String isEmploy) {
		this.isEmploy = isEmploy;
	}
	public String getErrDetailInfo() {
		return errDetailInfo;
	}
	public void setErrDetailInfo(String errDetailInfo) {
		this.errDetailInfo = errDetailInfo;
	}

}
