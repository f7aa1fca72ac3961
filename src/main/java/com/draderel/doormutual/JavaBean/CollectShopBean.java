package com.draderel.doormutual.JavaBean;

import java.util.List;

/**
 * Favourite shops (myCollection type 0). The rows have the home page's recommended-shop shape.
 */
public class CollectShopBean {
	private List<HomeBean.RecommendArray> data;

	public List<HomeBean.RecommendArray> getData() {
		return data;
	}
}
