package com.ixlaren.hunter.model.mine;

import com.ixlaren.hunter.model.BaseErrorResult;

import java.util.List;

/**
 * Reply of as.user.photo.upload: the urls of the stored photos.
 */
public class UrlListResult extends BaseErrorResult {

	private List<String> urlList;

	public List<String> getUrlList() {
		return urlList;
	}
	public void setUrlList(List<String> urlList) {
		this.urlList = urlList;
	}
}
