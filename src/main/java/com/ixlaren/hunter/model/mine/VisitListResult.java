/*
 * Groups visit totals with a list of VisitList entries on top of whatever BaseErrorResult carries;
 * each accessor reads or writes one field directly.
 */
package com.ixlaren.hunter.model.mine;

import com.ixlaren.hunter.model.BaseErrorResult;

import java.util.List;

public class VisitListResult extends BaseErrorResult{
	
	public String getDayNum() {
		return dayNum;
	}
	public void setDayNum(String dayNum) {
		this.dayNum = dayNum;
	}
	public int getDayUserNum() {
		return dayUserNum;
	}
	public void setDayUserNum(int dayUserNum) {
		this.dayUserNum = dayUserNum;
	}
	public int getVisitNum() {
		return visitNum;
	}
	public void setVisitNum(int visitNum) {
		this.visitNum = visitNum;
	}
	public int getVisitUserNum() {
		return visitUserNum;
	}
	public void setVisitUserNum(int visitUserNum) {
		this.visitUserNum = visitUserNum;
	}
	public List<VisitList> getVisitList() {
		return visitList;
	}
	public void setVisitList(List<VisitList> visitList) {
		this.visitList = visitList;
	}
	/**
	 * A String, while the other counts are int, so it holds text as given and defaults to null
	 * instead of 0.
	 */
	private String dayNum; 
	private int dayUserNum; 
	private int visitNum; 
	private int visitUserNum; 
	/**
	 * The setter stores the caller's list reference and the getter returns that same object, so
	 * changes through either side are shared.
	 */
	private List<VisitList> visitList; 
}
