/*
 * Pairs a report reason's numeric id with its display text.
 */
package com.ixlaren.hunter.model.report;

/**
 * One report reason.
 */
public class ReportList {

	/**
	 * Primitive, so an unset id reads 0.
	 */
	private int reportCategoryId;
	private String reportCategory;

	public int getReportCategoryId() {
		return reportCategoryId;
	}
	public void setReportCategoryId(int reportCategoryId) {
		this.reportCategoryId = reportCategoryId;
	}

	public String getReportCategory() {
		return reportCategory;
	}
	public void setReportCategory(String reportCategory) {
		this.reportCategory = reportCategory;
	}
}
