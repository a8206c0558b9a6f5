/*
 * Serializable response that carries the common status fields plus two separate HunterTaskList
 * lists, ongoingList and hunterTaskList. Each is set and read independently through plain
 * accessors.
 */
package com.ixlaren.hunter.model.task;

import com.ixlaren.hunter.model.ErrInfoList;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * @className: HunterTaskResult
 * @packageName: com.ixlaren.hunter.model.task
 * @description: 猎人对应的任务返回结果
 **/
public class HunterTaskResult implements Serializable {
	/**
	 * Changing this serialVersionUID breaks deserialization of instances serialized under the
	 * current value.
	 */
	private static final long serialVersionUID = 579242453319560923L;

	private String exception;
		
	private int errorCount;
	
	private int successCount;
	
	private List<ErrInfoList> errInfoList;

		/*未结束订单*/
		private List<HunterTaskList> ongoingList;
		/*已结束的任务*/
		private List<HunterTaskList> hunterTaskList;
		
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
	public List<HunterTaskList> getOngoingList() {
		return ongoingList;
	}
	/**
	 * ongoingList and hunterTaskList are separate references; nothing stops the same task, or even
	 * the same list object, from being stored in both.
	 */
	public void setOngoingList(List<HunterTaskList> ongoingList) {
		this.ongoingList = ongoingList;
	}
	public List<HunterTaskList> getHunterTaskList() {
		return hunterTaskList;
	}
	public void setHunterTaskList(List<HunterTaskList> hunterTaskList) {
		this.hunterTaskList = hunterTaskList;
	}
	
}
