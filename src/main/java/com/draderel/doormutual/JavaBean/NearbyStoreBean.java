/*
 * Holds one nearby store's name, brand, type, logo, address, phone, distance and coordinates,
 * read-only through getters.
 */
package com.draderel.doormutual.JavaBean;

import java.util.List;

/**
 * A nearby store (nearbyStore). dis is the distance in metres; location is [longitude, latitude].
 */
public class NearbyStoreBean {
	private String id;
	private String store_name;
	private String brand;
	private String store_type;
	private String logo;
	private String address;
	private String mobile;
	/**
	 * dis is the only numeric field, a double, so it is 0.0 when never set.
	 */
	private double dis;
	/**
	 * Both entries are text. For example, Double.parseDouble(location.get(1)) gives the latitude.
	 */
	private List<String> location;

	public String getId() {
		return id;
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

	public String getLogo() {
		return logo;
	}

	public String getAddress() {
		return address;
	}

	public String getMobile() {
		return mobile;
	}

	public double getDis() {
		return dis;
	}

	public List<String> getLocation() {
		return location;
	}
}
