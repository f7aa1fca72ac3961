package com.draderel.doormutual.Utils.http;

import com.draderel.doormutual.JavaBean.LoginWxEntity;
import com.draderel.doormutual.JavaBean.LoginWxUserInfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/*
微信授权登录对应的 Url Api 接口
 */

public interface WxLoginApi {

//    通过access_token获取用户信息

    @GET(HttpUrlManager.WX_GET_USER_MSG)
    Call<LoginWxUserInfo> wxGetUserMesg(@Query("access_token") String accessToken, @Query("openid") String openid);

    //    通过code获取access_token
    @GET(HttpUrlManager.ACCESS_TOKEN)
    Call<LoginWxEntity> accessoken(@Query("appid") String appid, @Query("secret") String secret, @Query("code") String code,
                                   @Query("grant_type") String grantType);

}
