/*
 * SAX callbacks that build the province tree. startElement creates a province or city with an
 * empty child list, or adds a district straight to the current city. endElement attaches a
 * finished city to the current province, and a finished province to the result list. provinceModel
 * and cityModel hold the elements that are open now, so the nesting in the file decides where each
 * entry lands.
 */
package com.draderel.doormutual.Widget.CityPicker;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads assets/province_data.xml:
 * {@code <root><province name=".."><city name=".."><district name=".."/></city></province></root>}.
 */
public class XmlParserHandler extends DefaultHandler {

    private List<ProvinceModel> provinceList = new ArrayList<ProvinceModel>();
    private ProvinceModel provinceModel;
    private CityModel cityModel;

    public XmlParserHandler() {
    }

    public List<ProvinceModel> getDataList() {
        return provinceList;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // Tags are matched on qName, the raw tag name, which SAX reports whether or not the parser
        // is namespace-aware.
        if (qName.equals("province")) {
            provinceModel = new ProvinceModel();
            provinceModel.setName(attributes.getValue("name"));
            provinceModel.setCityList(new ArrayList<CityModel>());
        } else if (qName.equals("city")) {
            cityModel = new CityModel();
            cityModel.setName(attributes.getValue("name"));
            cityModel.setDistrictList(new ArrayList<DistrictModel>());
        } else if (qName.equals("district")) {
            DistrictModel districtModel = new DistrictModel();
            districtModel.setName(attributes.getValue("name"));
            // A district has no children, so it is added on start, to the city opened by the
            // enclosing city element.
            cityModel.getDistrictList().add(districtModel);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (qName.equals("city")) {
            provinceModel.getCityList().add(cityModel);
        } else if (qName.equals("province")) {
            provinceList.add(provinceModel);
        }
    }
}
