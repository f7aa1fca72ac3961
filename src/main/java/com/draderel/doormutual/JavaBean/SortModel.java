/*
 * Holds a city name and its pinyin. The no-argument constructor leaves both null, and the
 * one-argument constructor sets only the name.
 */
package com.draderel.doormutual.JavaBean;

public class SortModel {
	
	private String CityName;		//城市名称
	private String py;				//城市名称拼音
	public SortModel(){};
	public SortModel(String CityName){
		this.CityName=CityName;
	}
	
	public String getCityName() {
		return CityName;
	}
	
	public void setCityName(String cityName) {
		CityName = cityName;
	}
	
	public String getPy() {
		return py;
	}
	
	public void setPy(String py) {
		this.py = py;
	}
}
