/*
 * Carries an exception text, error and success counts, a list of ErrInfoList entries and a list of
 * ReportList items, each with a direct getter and setter. The class is Serializable, so writing it
 * out needs the objects inside both lists to be serializable too, or Java throws
 * NotSerializableException.
 */
package com.ixlaren.hunter.model.report;

import com.ixlaren.hunter.model.ErrInfoList;

import java.io.Serializable;
import java.util.List;

public class ReportListResult implements Serializable{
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
	public List<ReportList> getReportCategoryList() {
		return reportCategoryList;
	}
	public void setReportCategoryList(List<ReportList> reportCategoryList) {
		this.reportCategoryList = reportCategoryList;
	}
	/**
	 * Version stamp checked by Java serialization; changing it stops data written under the old
	 * value from being read back.
	 */
	private static final long serialVersionUID = 2262169741039784049L;
	private String exception; 
	private int errorCount; 
	private int successCount; 
	/**
	 * The setter keeps the caller's reference and the getter returns that same object, so edits
	 * through either side are shared.
	 */
	private List<ErrInfoList> errInfoList; 
	/**
	 * Holds ReportList items; the stored list is exposed by reference in the same way as
	 * errInfoList.
	 */
	private List<ReportList> reportCategoryList; 
}
