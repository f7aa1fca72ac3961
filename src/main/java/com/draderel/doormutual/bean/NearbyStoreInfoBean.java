/*
 * Holds one nearby store's detail: identity and contact strings, a follow flag kept as text, and
 * two picture-URL lists. No field has a default or setter, so anything the reply lacks stays null.
 */
package com.draderel.doormutual.bean;

import java.util.ArrayList;

/**
 * A nearby store in detail (near/store_info). logo and preview are lists of picture URLs.
 */
public class NearbyStoreInfoBean {
    private String mobile;
    private String store_name;
    private String brand;
    private String store_type;
    private String license;
    private String follow_state;
    /**
     * Declared as ArrayList rather than List, so callers get the concrete list type.
     */
    private ArrayList<String> logo;
    private ArrayList<String> preview;

    public String getMobile() {
        return mobile;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getBrand() {
        return brand;
    }

    public String getStore_type() {
        return store_type;
    }

    public String getLicense() {
        return license;
    }

    public String getFollow_state() {
        return follow_state;
    }

    public ArrayList<String> getLogo() {
        return logo;
    }

    public ArrayList<String> getPreview() {
        return preview;
    }
}
