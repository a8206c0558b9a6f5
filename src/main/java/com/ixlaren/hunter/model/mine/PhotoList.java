/*
 * A bean for one of the user's own photos, with id and address as text; unlike OtherPhotoList, it
 * has no like fields.
 */
package com.ixlaren.hunter.model.mine;

/**
 * One of the user's own photos.
 */
public class PhotoList {

	private String photoId;
	private String photoUrl;

	public String getPhotoId() {
		return photoId;
	}
	public void setPhotoId(String photoId) {
		this.photoId = photoId;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}
	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}
}
