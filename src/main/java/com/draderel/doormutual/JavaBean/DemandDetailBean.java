/*
 * Holds one demand exactly as the reply gives it. That means contact details, the service name,
 * when it was added, its text, a state flag and image URLs. There are no setters or constructor,
 * so the fields get their values only by reflection, as Gson's field mapping does.
 */
package com.draderel.doormutual.JavaBean;

import java.util.List;

/**
 * A user's demand (ms_demand_see_info). state is "0" pending, "1" processed; img holds image URLs.
 */
public class DemandDetailBean {
	private String name;
	private String mobile;
	private String city;
	private String address;
	private String server_name;
	private String add_time;
	private String demand_info;
	private String state;
	/**
	 * img stays null when the reply lacks it, since no default list is assigned.
	 */
	private List<String> img;

	public String getName() {
		return name;
	}

	public String getMobile() {
		return mobile;
	}

	public String getCity() {
		return city;
	}

	public String getAddress() {
		return address;
	}

	public String getServer_name() {
		return server_name;
	}

	public String getAdd_time() {
		return add_time;
	}

	public String getDemand_info() {
		return demand_info;
	}

	public String getState() {
		return state;
	}

	public List<String> getImg() {
		return img;
	}
}
