/*
 * Holds one province: its name and the cities that XmlParserHandler adds as each nested city
 * element closes.
 */
package com.draderel.doormutual.Widget.CityPicker;

import java.util.List;

public class ProvinceModel {
    private String name;
    private List<CityModel> cityList;

    public ProvinceModel() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityModel> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityModel> cityList) {
        this.cityList = cityList;
    }
}
