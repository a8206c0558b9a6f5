package com.ixlaren.hunter.model.main;

/**
 * One banner of the find page.
 */
public class IndexList {

	private int indexId;
	private String indexName;
	private String indexImage;
	private String indexUrl;
	/**
	 * Parsed with Integer.valueOf; text that is not a number makes the banner not clickable.
	 */
	private String type;
	/**
	 * "mkt" banners open nothing.
	 */
	private String advType;

	public int getIndexId() {
		return indexId;
	}
	public void setIndexId(int indexId) {
		this.indexId = indexId;
	}

	public String getIndexName() {
		return indexName;
	}
	public void setIndexName(String indexName) {
		this.indexName = indexName;
	}

	public String getIndexImage() {
		return indexImage;
	}
	public void setIndexImage(String indexImage) {
		this.indexImage = indexImage;
	}

	public String getIndexUrl() {
		return indexUrl;
	}
	public void setIndexUrl(String indexUrl) {
		this.indexUrl = indexUrl;
	}

	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}

	public String getAdvType() {
		return advType;
	}
	public void setAdvType(String advType) {
		this.advType = advType;
	}
}
