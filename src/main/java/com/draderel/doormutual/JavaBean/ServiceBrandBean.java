package com.draderel.doormutual.JavaBean;

/**
 * A brand shown by a service centre: brand is its image URL.
 */
public class ServiceBrandBean {
	private String brand;

	public String getBrand() {
		return brand;
	}
}
