/*
 * Builds and holds the app's Retrofit clients: one for the main server, used through create() for
 * any API interface, and one for the WeChat login endpoints, wrapped by two call methods. Both
 * clients share a single OkHttpClient whose logging interceptor prints full request and response
 * bodies only if LogUtils.isDebug is true when the instance is built. The instance is created
 * lazily on the first getInstance() call and reused afterwards.
 */
package com.draderel.doormutual.Utils;

import com.draderel.doormutual.JavaBean.LoginWxEntity;
import com.draderel.doormutual.JavaBean.LoginWxUserInfo;
import com.draderel.doormutual.Utils.http.WxLoginApi;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetWorkManager {
    private static NetWorkManager mInstance;
    private Retrofit retrofit;
    /**
     * Read once when the class loads, from the doormutual.server system property, with a local
     * default when that property is not set.
     */
    private static final String BASE_URL = System.getProperty("doormutual.server", "http://127.0.0.1:8080/");

    WxLoginApi wxLoginApi;

    private NetWorkManager() {
        init();
    }

    /**
     * Creates the instance on the first call, so LogUtils.isDebug must be set before then, because
     * init reads it only once.
     */
    public static NetWorkManager getInstance() {
        if (mInstance == null) {
            mInstance = new NetWorkManager();
        }
        return mInstance;
    }

    private void init() {
        /**
         * 自定义OKHTTP
         */
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(LogUtils.isDebug ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .build();

        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // Its base URL comes from the doormutual.wechat system property; Retrofit needs a base URL
        // that ends in '/' so that relative endpoint paths resolve.
        Retrofit wxRetrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(System.getProperty("doormutual.wechat", "https://api.weixin.qq.com/sns/"))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        wxLoginApi = wxRetrofit.create(WxLoginApi.class);
    }

    /**
     * Service interfaces created here resolve against BASE_URL, not against the WeChat base URL.
     */
    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
    /**
     * Returns a Call that has not been executed yet, leaving the caller to run it with execute()
     * or enqueue().
     */
    public Call<LoginWxEntity> wxAccessoken(String appId, String secret, String code, String grantType) {
        return wxLoginApi.accessoken(appId, secret, code, grantType);
    }
    public Call<LoginWxUserInfo> wxGetUserMesg(String token, String openid){
        return wxLoginApi.wxGetUserMesg(token,openid);
    }
}
