/*
 * Declared as ArrayList rather than List, so the getter gives callers ArrayList methods directly
 * and the setter takes only an ArrayList.
 */
package com.ixlaren.hunter.model.mine;

import com.ixlaren.hunter.model.BaseErrorResult;

import java.util.ArrayList;

/**
 * Reply of as.other.photo.list: another user's photos.
 */
public class OtherPhotoListResult extends BaseErrorResult {

	private ArrayList<OtherPhotoList> otherPhotoList;

	public ArrayList<OtherPhotoList> getOtherPhotoList() {
		return otherPhotoList;
	}
	public void setOtherPhotoList(ArrayList<OtherPhotoList> otherPhotoList) {
		this.otherPhotoList = otherPhotoList;
	}
}
