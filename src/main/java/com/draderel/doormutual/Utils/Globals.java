/*
 * Persists a fixed set of app-wide string values and one boolean flag in the private shared
 * preferences file named "taomentong", one key per getter and setter pair. Every accessor reopens
 * that file through MyApplication.mApp, stores the handle in the shared static field, and then
 * reads or writes its single key. Setters commit synchronously, so a value written by one caller
 * is what the next getter returns. MyApplication.mApp must already be non-null before any method
 * here is called.
 */
package com.draderel.doormutual.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.draderel.doormutual.MyApplication;

public class Globals {

    /**
     * Overwritten by every accessor with the same preferences file, so it only ever holds the
     * handle opened last; no method reads it without first reassigning it.
     */
    private static SharedPreferences sp;

    /**
     * Returns an empty string when the key was never written, because that is the default passed
     * to getString.
     */
    public static final String getCity() {
        sp = MyApplication.mApp.getSharedPreferences("taomentong", Context.MODE_PRIVATE);
        String city = sp.getString("city", "");
        return city;
    }

    /**
     * commit() writes synchronously, so a getter called right after this returns the new value;
     * the boolean that commit() returns is not checked here.
     */
    public static final void setCity(String city) {
        sp = MyApplication.mApp.getSharedPreferences("taomentong", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("city", city);
        editor.commit();
    }

    public static final String getDistrict() {
        sp = MyApplication.mApp.getSharedPreferences("taomentong", Context.MODE_PRIVATE);
        String district = sp.getString("district", "");
        return district;
    }

    public static final void setDistrict(String district) {
        sp = MyApplication.mApp.getSharedPreferences("taomentong", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("district", district);
        editor.commit();
    }

    /**
     * Kept under its own key, independent of the separate city and district keys: setCity or
     * setDistrict does not change this value, and setting this value changes neither of them.
     */
    public static final String getCityAndDistrict() {
        sp = MyApplication.mApp.getSharedPreferences("taomentong", Context.MODE_PRIVATE);
        String city_district = sp.getString("cityAndDistrict", "");
        return city_district;
    }

    public static final void setCityAndDistrict(String city_district) {
        sp = MyApplication.mApp.getSharedPreferences("taomentong", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("cityAndDistrict", city_district);
        editor.commit();
    }

    public static final String getPhone() {
        sp = MyApplication.mApp.getSharedPreferences("taomentong", Context.MODE_PRIVATE);
        String phone = sp.getString("phone", "");
        return phone;
    }

    public static final void setPhone(String phone) {
        sp = MyApplication.mApp.getSharedPreferences("taomentong", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("phone", phone);
        editor.commit();
    }

    /**
     * The service title and service number are independent keys, so writing one leaves the other
     * as it was.
     */
    public static final String getServiceTitle() {
        sp = MyApplication.mApp.getSharedPreferences("taomentong", Context.MODE_PRIVATE);
        String serviceTitle = sp.getString("serviceTitle", "");
        return serviceTitle;
    }

    public static final void setServiceTitle(String serviceTitle) {
        sp = MyApplication.mApp.getSharedPreferences("taomentong", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("serviceTitle", serviceTitle);
        editor.commit();
    }

    public static final String getServiceNum() {
        sp = MyApplication.mApp.getSharedPreferences("taomentong", Context.MODE_PRIVATE);
        String serviceNum = sp.getString("serviceNum", "");
        return serviceNum;
    }

    public static final void setServiceNum(String serviceNum) {
        sp = MyApplication.mApp.getSharedPreferences("taomentong", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("serviceNum", serviceNum);
        editor.commit();
    }
    /**
     * Defaults to false when nothing was stored, so a fresh install reads false until
     * setIsGuide(true) has been called.
     */
    public static final boolean getIsGuide(){
        sp = MyApplication.mApp.getSharedPreferences("taomentong", Context.MODE_PRIVATE);
        boolean isGuide = sp.getBoolean("isGuide",false);
        return isGuide;
    }
    public static final void setIsGuide(boolean isGuide){
        sp = MyApplication.mApp.getSharedPreferences("taomentong",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isGuide",isGuide);
        editor.commit();
    }
    /**
     * The stored key is "isStoreId", not "storeId", so any code reading this preference directly
     * must use that exact key. The same "is" prefix is used for the goods id, address, latitude,
     * longitude, number type and total money keys below.
     */
    public static final String getStoreId() {
        sp = MyApplication.mApp.getSharedPreferences("taomentong", Context.MODE_PRIVATE);
        String storeId = sp.getString("isStoreId", "");
        return storeId;
    }

    public static final void setStoreId(String storeId) {
        sp = MyApplication.mApp.getSharedPreferences("taomentong", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("isStoreId", storeId);
        editor.commit();
    }
    public static final String getGoodId() {
        sp = MyApplication.mApp.getSharedPreferences("taomentong", Context.MODE_PRIVATE);
        String goodId = sp.getString("isGoodId", "");
        return goodId;
    }

    public static final void setGoodId(String goodId) {
        sp = MyApplication.mApp.getSharedPreferences("taomentong", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("isGoodId", goodId);
        editor.commit();
    }
    public static final String getAddress() {
        sp = MyApplication.mApp.getSharedPreferences("taomentong", Context.MODE_PRIVATE);
        String address = sp.getString("isAddress", "");
        return address;
    }

    public static final void setAddress(String address) {
        sp = MyApplication.mApp.getSharedPreferences("taomentong", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("isAddress", address);
        editor.commit();
    }
    /**
     * Latitude and longitude are stored and returned as strings, exactly as they were passed to
     * the setters, so any numeric parsing is left to the callers.
     */
    public static final String getLat() {
        sp = MyApplication.mApp.getSharedPreferences("taomentong", Context.MODE_PRIVATE);
        String lat = sp.getString("isLat", "");
        return lat;
    }

    public static final void setLat(String lat) {
        sp = MyApplication.mApp.getSharedPreferences("taomentong", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("isLat", lat);
        editor.commit();
    }
    public static final String getLon() {
        sp = MyApplication.mApp.getSharedPreferences("taomentong", Context.MODE_PRIVATE);
        String lon = sp.getString("isLon", "");
        return lon;
    }

    public static final void setLon(String lon) {
        sp = MyApplication.mApp.getSharedPreferences("taomentong", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("isLon", lon);
        editor.commit();
    }
    public static final String getNumberType() {
        sp = MyApplication.mApp.getSharedPreferences("taomentong", Context.MODE_PRIVATE);
        String numberType = sp.getString("isNumberType", "");
        return numberType;
    }

    public static final void setNumberType(String numberType) {
        sp = MyApplication.mApp.getSharedPreferences("taomentong", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("isNumberType", numberType);
        editor.commit();
    }
    /**
     * The money total is kept as text too, so whatever formatting the caller saved is returned
     * unchanged.
     */
    public static final String getTotalMoney() {
        sp = MyApplication.mApp.getSharedPreferences("taomentong", Context.MODE_PRIVATE);
        String totalMoney = sp.getString("isTotalMoney", "");
        return totalMoney;
    }

    public static final void setTotalMoney(String totalMoney) {
        sp = MyApplication.mApp.getSharedPreferences("taomentong", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("isTotalMoney", totalMoney);
        editor.commit();
    }
}
