/*
 * Serializable response that carries the common status fields together with a hunter total and a
 * list of TaskApplyHunters entries, all accessed through plain getters and setters.
 */
package com.ixlaren.hunter.model.task;

import com.ixlaren.hunter.model.ErrInfoList;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * @className: TaskApplyHunterResult
 * @packageName: com.ixlaren.hunter.model.task
 * @description: 接单人JSON返回值
 **/
public class TaskApplyHunterResult implements Serializable {
	/**
	 * Fixed serialVersionUID; changing it makes existing serialized instances unreadable.
	 */
	private static final long serialVersionUID = -7098342824467832857L;
	
	private String exception;

	private int errorCount;

	private int successCount;

	private List<ErrInfoList> errInfoList;
	/* 猎人数 */
	private String hunterTotalNum;

	private List<TaskApplyHunters> taskApplyHunters;

		/**
		 * 
		 * @Title: setTaskApplyHunters
		 * @Description: Set方法
		 * 
		 */
		public void setTaskApplyHunters(List<TaskApplyHunters> taskApplyHunters) {
			// The caller's list is stored by reference, so later changes to it show up in this
			// object.
			this.taskApplyHunters = taskApplyHunters;
		}
		/**
		 * 
		 * @Title: getTaskApplyHunters
		 * @Description: Get方法
		 * 
		 */
		public List<TaskApplyHunters> getTaskApplyHunters() {
			return taskApplyHunters;
		}
		
		/**
		 * 
		 * @Title: setHunterTotalNum
		 * @Description: Set方法
		 * 
		 */
		public void setHunterTotalNum(String hunterTotalNum) {
			// hunterTotalNum is a String, so the setter takes any text and callers must parse it
			// to use it as a number; it is not derived from the size of taskApplyHunters.
			this.hunterTotalNum = hunterTotalNum;
		}
		/**
		 * 
		 * @Title: getHunterTotalNum
		 * @Description: Get方法
		 * 
		 */
		public String getHunterTotalNum() {
			return hunterTotalNum;
		}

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


}
