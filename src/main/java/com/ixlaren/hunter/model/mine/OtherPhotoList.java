package com.ixlaren.hunter.model.mine;

/**
 * One photo of another user.
 */
public class OtherPhotoList {

	/**
	 * Kept as text: it is set as a view tag and read back with a String cast.
	 */
	private String photoId;
	private String photoUrl;
	/**
	 * 0 = the viewer has not liked it.
	 */
	private int ifThumb;
	private int thumbCount;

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

	public int getIfThumb() {
		return ifThumb;
	}
	public void setIfThumb(int ifThumb) {
		this.ifThumb = ifThumb;
	}

	public int getThumbCount() {
		return thumbCount;
	}
	public void setThumbCount(int thumbCount) {
		this.thumbCount = thumbCount;
	}
}
