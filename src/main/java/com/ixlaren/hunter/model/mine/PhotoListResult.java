/*
 * Puts the user's own photos under the error envelope; photoList stays null when the reply has no
 * such key.
 */
package com.ixlaren.hunter.model.mine;

import com.ixlaren.hunter.model.BaseErrorResult;

import java.util.List;

/**
 * Reply of as.user.photolist: the user's own photos.
 */
public class PhotoListResult extends BaseErrorResult {

	private List<PhotoList> photoList;

	public List<PhotoList> getPhotoList() {
		return photoList;
	}
	public void setPhotoList(List<PhotoList> photoList) {
		this.photoList = photoList;
	}
}
