package com.ixlaren.hunter.model;

/**
 * One entry of MktResult.mktList, filled by fastjson through the setters. Keep field names equal
 * to the JSON keys.
 */
public class MktList {
	private int mktId;
	/**
	 * Start and end are raw strings. No date parsing or ordering check happens here.
	 */
	private String endDt;
	/**
	 * userLimit and userApply are ints and default to 0 when the keys are absent.
	 */
	private int userLimit;
	private String startDt;
	private int userApply;
	private String mktImage;
	private String mktName;

	/**
	 * @param userApply the userApply to set
	 */
	public void setUserApply(int userApply) {
		this.userApply = userApply;
	}

	/**
	 * @return the userApply
	 */
	public int getUserApply() {
		return userApply;
	}

	/**
	 * @param mktImage the mktImage to set
	 */
	public void setMktImage(String mktImage) {
		this.mktImage = mktImage;
	}

	/**
	 * @return the mktImage
	 */
	public String getMktImage() {
		return mktImage;
	}

	/**
	 * @param endDt the endDt to set
	 */
	public void setEndDt(String endDt) {
		this.endDt = endDt;
	}

	/**
	 * @return the endDt
	 */
	public String getEndDt() {
		return endDt;
	}

	/**
	 * @param startDt the startDt to set
	 */
	public void setStartDt(String startDt) {
		this.startDt = startDt;
	}

	/**
	 * @return the startDt
	 */
	public String getStartDt() {
		return startDt;
	}

	/**
	 * @param mktId the mktId to set
	 */
	public void setMktId(int mktId) {
		this.mktId = mktId;
	}

	/**
	 * @return the mktId
	 */
	public int getMktId() {
		return mktId;
	}

	/**
	 * @param mktName the mktName to set
	 */
	public void setMktName(String mktName) {
		this.mktName = mktName;
	}

	/**
	 * @return the mktName
	 */
	public String getMktName() {
		return mktName;
	}

	/**
	 * @param userLimit the userLimit to set
	 */
	public void setUserLimit(int userLimit) {
		this.userLimit = userLimit;
	}

	/**
	 * @return the userLimit
	 */
	public int getUserLimit() {
		return userLimit;
	}

}
