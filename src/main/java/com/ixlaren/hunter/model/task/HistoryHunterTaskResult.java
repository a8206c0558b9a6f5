/*
 * Serializable response holder combining the common status fields (exception, counts, error list)
 * with a task count and a list of HunterTasksList entries. All of these fields are set and read
 * through plain accessors.
 */
package com.ixlaren.hunter.model.task;

import com.ixlaren.hunter.model.ErrInfoList;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * @className: HistoryHunterTaskResult
 * @packageName: com.ixlaren.hunter.model.task
 * @description: 查看猎人全部任务返回结果类
 **/
public class HistoryHunterTaskResult implements Serializable {
	/**
	 * Fixed serialVersionUID: changing it makes previously serialized instances fail to
	 * deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = -3536730405149308039L;
	
	private String exception;
		
	private int errorCount;
	
	private int successCount;
	
	private List<ErrInfoList> errInfoList;
	
	private int hunterTasksCount;
	
	private List<HunterTasksList> hunterTasksList;

		public void setException(String exception) {
		this.exception = exception;
	}
	public String getException() {
		return exception;
	}

	public void setErrorCount(int errorCount) {
		this.errorCount = errorCount;
	}
	public int getErrorCount() {
		return errorCount;
	}

	public void setSuccessCount(int successCount) {
		this.successCount = successCount;
	}
	public int getSuccessCount() {
		return successCount;
	}

	public void setErrInfoList(List<ErrInfoList> errInfoList) {
		this.errInfoList = errInfoList;
	}
	public List<ErrInfoList> getErrInfoList() {
		return errInfoList;
	}

	public int getHunterTasksCount() {
		return hunterTasksCount;
	}

	/**
	 * hunterTasksCount is stored apart from hunterTasksList, so it can differ from the list's
	 * size, for example a count of 57 with only 10 entries in the list.
	 */
	public void setHunterTasksCount(int hunterTasksCount) {
		this.hunterTasksCount = hunterTasksCount;
	}

	public List<HunterTasksList> getHunterTasksList() {
		return hunterTasksList;
	}

	public void setHunterTasksList(List<HunterTasksList> hunterTasksList) {
		this.hunterTasksList = hunterTasksList;
	}
}
