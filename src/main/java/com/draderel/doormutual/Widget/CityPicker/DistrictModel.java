/*
 * Holds one district's name, read from a district element's name attribute.
 */
package com.draderel.doormutual.Widget.CityPicker;

public class DistrictModel {
    private String name;

    public DistrictModel() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
