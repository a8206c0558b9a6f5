/*
 * Adds a task's overall score and its CheckList rows to the BaseErrorResult envelope.
 */
package com.ixlaren.hunter.model.task;

import com.ixlaren.hunter.model.BaseErrorResult;

import java.util.List;

/**
 * Reply of as.task.checklist: a task's ratings.
 */
public class TaskCheckListResult extends BaseErrorResult {

	/**
	 * Reads 0.0 when unset; nothing here averages checkList into it.
	 */
	private double scoreStat;
	private List<CheckList> checkList;

	public double getScoreStat() {
		return scoreStat;
	}
	public void setScoreStat(double scoreStat) {
		this.scoreStat = scoreStat;
	}

	public List<CheckList> getCheckList() {
		return checkList;
	}
	public void setCheckList(List<CheckList> checkList) {
		this.checkList = checkList;
	}
}
