/*
 * Adds the url of an uploaded image, as text, to the BaseErrorResult envelope.
 */
package com.ixlaren.hunter.model.mine;

import com.ixlaren.hunter.model.BaseErrorResult;

/**
 * Reply of as.user.backImage.upload and as.user.logo.
 */
public class UploadMineImageResult extends BaseErrorResult {

	private String url;

	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
