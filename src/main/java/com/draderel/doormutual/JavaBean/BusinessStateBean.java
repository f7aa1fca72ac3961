package com.draderel.doormutual.JavaBean;

/**
 * State of the caller's business application (business_state).
 */
public class BusinessStateBean {
	private String state;

	public String getState() {
		return state;
	}
}
