package com.draderel.doormutual.JavaBean.User;

/**
 * A picture of a purchase item. No member is read yet.
 */
public class ImageInfoBean {
}
