package com.ixlaren.hunter.model.find;

/**
 * One city of the city picker.
 */
public class CityList {

	private String cityName;

	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
