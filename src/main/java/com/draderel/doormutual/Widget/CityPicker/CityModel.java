/*
 * Holds one city of the picker data: its name and the districts that XmlParserHandler adds while
 * that city's element is open.
 */
package com.draderel.doormutual.Widget.CityPicker;

import java.util.List;

public class CityModel {
    private String name;
    private List<DistrictModel> districtList;

    public CityModel() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<DistrictModel> getDistrictList() {
        return districtList;
    }

    public void setDistrictList(List<DistrictModel> districtList) {
        this.districtList = districtList;
    }
}
