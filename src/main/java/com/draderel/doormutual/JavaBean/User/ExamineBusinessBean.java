/*
 * Maps one nearby-store application for review: the applicant, the store, its documents as single
 * strings, its review status and time, its location as text, and two lists of picture strings.
 * Nothing here parses location, so a caller must split the bracketed pair itself.
 */
package com.draderel.doormutual.JavaBean.User;

import java.util.List;

/**
 * A nearby-store application under review (nearby_store_info). location is text such as
 * "[lng,lat]"; logo and preview are lists of picture URLs.
 */
public class ExamineBusinessBean {
    private String name;
    private String sex;
    private String mobile;
    private String store_name;
    private String address;
    private String store_type;
    private String brand;
    private String license;
    /**
     * identity_z and identity_f are each a single string, unlike logo and preview, which are
     * lists.
     */
    private String identity_z;
    private String identity_f;
    private String autograph;
    private String status;
    private String createtime;
    /**
     * Kept as one string, for example "[116.3,39.9]"; trimming the brackets and splitting on the
     * comma gives lng "116.3", then lat "39.9".
     */
    private String location;
    private List<String> logo;
    private List<String> preview;

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getMobile() {
        return mobile;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getAddress() {
        return address;
    }

    public String getStore_type() {
        return store_type;
    }

    public String getBrand() {
        return brand;
    }

    public String getLicense() {
        return license;
    }

    public String getIdentity_z() {
        return identity_z;
    }

    public String getIdentity_f() {
        return identity_f;
    }

    public String getAutograph() {
        return autograph;
    }

    public String getStatus() {
        return status;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getLocation() {
        return location;
    }

    public List<String> getLogo() {
        return logo;
    }

    public List<String> getPreview() {
        return preview;
    }
}
