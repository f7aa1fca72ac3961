package com.draderel.doormutual.JavaBean;

/**
 * App update info. versionCode is a numeric string; isForce is "1" when the update is forced.
 */
public class APPUpdateBean {
	private String versionCode;
	private String versionName;
	private String explain;
	private String isForce;
	private String url;

	public String getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getExplain() {
		return explain;
	}

	public String getIsForce() {
		return isForce;
	}

	public String getUrl() {
		return url;
	}
}
