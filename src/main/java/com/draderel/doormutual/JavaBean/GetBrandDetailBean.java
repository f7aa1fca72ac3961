package com.draderel.doormutual.JavaBean;

/**
 * The getBrandDetail reply as the Retrofit interface names it; the same shop page as ShopBean.
 */
public class GetBrandDetailBean extends ShopBean {
}
