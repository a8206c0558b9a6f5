/*
 * Carries an exception text, error and success counts, a list of AoshenMktList items and a list of
 * ErrInfoList entries, each stored and returned as given; the list setters keep the caller's
 * reference, so edits made through a getter change this object too.
 */
package com.ixlaren.hunter.model.mkt;

import com.ixlaren.hunter.model.ErrInfoList;

import java.io.Serializable;
import java.util.List;

public class AoshenMktListResult implements Serializable{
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
	public List<AoshenMktList> getMktList() {
		return mktList;
	}
	public void setMktList(List<AoshenMktList> mktList) {
		this.mktList = mktList;
	}
	public List<ErrInfoList> getErrInfoList() {
		return errInfoList;
	}
	public void setErrInfoList(List<ErrInfoList> errInfoList) {
		this.errInfoList = errInfoList;
	}
	

	/**
	 * Version stamp checked by Java serialization; changing it makes streams written with the old
	 * value fail to read back.
	 */
	private static final long serialVersionUID = 3540170747040279244L; 
	
	/**
	 * A plain String, separate from the counts; nothing here keeps it consistent with errorCount
	 * or errInfoList.
	 */
	private String exception; 
	private int errorCount; 
	private int successCount; 
	private List<AoshenMktList> mktList; 
	private List<ErrInfoList> errInfoList; 
	
}
