package com.draderel.doormutual.JavaBean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * One province of the province.json asset: its name, its cities, and each city's districts.
 */
public class JsonBean implements IPickerViewData {
	private String name;
	private List<CityBean> cityList;

	/**
	 * The text the picker shows: the province name.
	 */
	@Override
	public String getPickerViewText() {
		return name;
	}

	public List<CityBean> getCityList() {
		return cityList;
	}

	public static class CityBean {
		private String name;
		private List<String> area;

		public String getName() {
			return name;
		}

		public List<String> getArea() {
			return area;
		}
	}
}
