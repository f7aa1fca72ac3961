// Stand-in for the Umeng share SDK com.umeng.socialize.bean.SHARE_MEDIA (not served by any
// registry): the share platforms the app lists.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ
}
