/*
 * Pairs four counters of likes with the list of single likes, as ThumbList rows, on top of the
 * BaseErrorResult envelope.
 */
package com.ixlaren.hunter.model.mine;

import com.ixlaren.hunter.model.BaseErrorResult;

import java.util.List;

/**
 * Reply of as.user.thumb.list: the likes of the user's photos.
 */
public class ThumbListResult extends BaseErrorResult {

	/**
	 * The four counters are independent ints, each 0 until set; nothing here derives them from
	 * thumbList, so they need not match its size.
	 */
	private int dayUserNum;
	private int dayNum;
	private int totalUserNum;
	private int totalNum;
	/**
	 * Null until setThumbList runs; the getter returns the stored reference.
	 */
	private List<ThumbList> thumbList;

	public int getDayUserNum() {
		return dayUserNum;
	}
	public void setDayUserNum(int dayUserNum) {
		this.dayUserNum = dayUserNum;
	}

	public int getDayNum() {
		return dayNum;
	}
	public void setDayNum(int dayNum) {
		this.dayNum = dayNum;
	}

	public int getTotalUserNum() {
		return totalUserNum;
	}
	public void setTotalUserNum(int totalUserNum) {
		this.totalUserNum = totalUserNum;
	}

	public int getTotalNum() {
		return totalNum;
	}
	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	public List<ThumbList> getThumbList() {
		return thumbList;
	}
	public void setThumbList(List<ThumbList> thumbList) {
		this.thumbList = thumbList;
	}
}
