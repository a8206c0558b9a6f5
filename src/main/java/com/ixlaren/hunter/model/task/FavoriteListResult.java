/*
 * Adds a list of FavoriteList rows to the BaseErrorResult envelope.
 */
package com.ixlaren.hunter.model.task;

import com.ixlaren.hunter.model.BaseErrorResult;

import java.util.List;

/**
 * Reply of as.task.favorite.list.
 */
public class FavoriteListResult extends BaseErrorResult {

	/**
	 * Null until set; the getter returns the stored list itself.
	 */
	private List<FavoriteList> favoriteList;

	public List<FavoriteList> getFavoriteList() {
		return favoriteList;
	}
	public void setFavoriteList(List<FavoriteList> favoriteList) {
		this.favoriteList = favoriteList;
	}
}
