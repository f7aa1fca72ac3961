package com.draderel.doormutual.JavaBean;

import java.util.List;

/**
 * Users bound to a member (sel_tag1).
 */
public class MasterBindUserInfo {
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	/**
	 * A bound user: the same row shape as an ordinary user.
	 */
	public static class DataBean extends NormalUserBean.DataBean {
	}
}
