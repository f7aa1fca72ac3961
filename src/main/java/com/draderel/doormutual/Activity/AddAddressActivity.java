package com.draderel.doormutual.Activity;

import android.os.Bundle;

import com.torvovex.top.zgjyzs.jsonclass.Address;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.Utils.GetJsonDataUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds an address, or edits the one passed as "address": the form is UpdateAddressActivity's,
 * which adds when no "address" comes. Its region wheel reads Configure.ADDRESSBUILD, which nothing
 * else fills, so the provinces, cities and districts of assets/province.json are put there first.
 */
public class AddAddressActivity extends UpdateAddressActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Configure.ADDRESSBUILD == null) {
            Configure.ADDRESSBUILD = readRegions();
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * One root entry whose children are the provinces, as the wheel expects; null when the asset
     * holds none.
     */
    private Address.Msg_AddressList.Builder readRegions() {
        Address.Msg_Address.Builder root = Address.Msg_Address.newBuilder().setName("中国");
        try {
            JSONArray provinces = new JSONArray(new GetJsonDataUtil().getJson(this, "province.json"));
            for (int i = 0; i < provinces.length(); i++) {
                JSONObject provinceJson = provinces.getJSONObject(i);
                Address.Msg_Address.Builder province = Address.Msg_Address.newBuilder().setName(provinceJson.optString("name"));
                JSONArray cities = provinceJson.optJSONArray("cityList");
                for (int j = 0; cities != null && j < cities.length(); j++) {
                    JSONObject cityJson = cities.getJSONObject(j);
                    Address.Msg_Address.Builder city = Address.Msg_Address.newBuilder().setName(cityJson.optString("name"));
                    JSONArray areas = cityJson.optJSONArray("area");
                    for (int k = 0; areas != null && k < areas.length(); k++) {
                        city.addChildren(Address.Msg_Address.newBuilder().setName(areas.getString(k)));
                    }
                    province.addChildren(city);
                }
                if (province.getChildrenCount() > 0) {
                    root.addChildren(province);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return root.getChildrenCount() == 0 ? null : Address.Msg_AddressList.newBuilder().addAddresses(root);
    }
}
