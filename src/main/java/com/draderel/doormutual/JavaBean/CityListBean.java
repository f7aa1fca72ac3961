package com.draderel.doormutual.JavaBean;

import java.util.List;

/**
 * Whole getCity reply: data is a list of city (or district) names.
 */
public class CityListBean {
	private List<String> data;

	public List<String> getData() {
		return data;
	}
}
