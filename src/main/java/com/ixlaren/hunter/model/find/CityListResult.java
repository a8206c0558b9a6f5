/*
 * Wraps the city picker's rows in the error envelope; a reply without cityList leaves the list
 * null rather than empty.
 */
package com.ixlaren.hunter.model.find;

import com.ixlaren.hunter.model.BaseErrorResult;

import java.util.List;

/**
 * Reply of as.search.city.list.
 */
public class CityListResult extends BaseErrorResult {

	private List<CityList> cityList;

	public List<CityList> getCityList() {
		return cityList;
	}
	public void setCityList(List<CityList> cityList) {
		this.cityList = cityList;
	}
}
