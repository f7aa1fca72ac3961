/*
 * Runs the two WeChat login HTTP steps through Retrofit calls from NetWorkManager. The first
 * exchanges an authorization code for an access token, and the second fetches user info with a
 * token and an openid. Each method shows a progress dialog on the given BaseView and enqueues its
 * call asynchronously. On success the parsed body goes to the listener and the dialog is hidden.
 * The latest Call of each kind is kept so dispose can cancel it when the page is destroyed.
 */
package com.draderel.doormutual.wxapi;

import com.draderel.doormutual.JavaBean.BaseView;
import com.draderel.doormutual.JavaBean.LoginWxEntity;
import com.draderel.doormutual.JavaBean.LoginWxUserInfo;
import com.draderel.doormutual.JavaBean.OnLoginExRequestEntityListener;
import com.draderel.doormutual.JavaBean.OnLoginWxInfoRequestEntityListener;
import com.draderel.doormutual.Utils.NetWorkManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WxLoginHttpRequestUtils {

    protected NetWorkManager retrofitHelper = NetWorkManager.getInstance();
    /**
     * Each field holds only the most recent call of its kind. A second request replaces the
     * reference, and dispose then cancels only the newer call.
     */
    private Call<LoginWxEntity> authorization_code;
    private Call<LoginWxUserInfo> loginWxUserInfoCall;

    public WxLoginHttpRequestUtils() {
    }

    /**
     * 页面销毁取化对应回调
     */
    public void dispose() {
        if (authorization_code != null) authorization_code.cancel();
        if (loginWxUserInfoCall != null) loginWxUserInfoCall.cancel();
    }

    public void getAccess_token(String authorizationCode, final BaseView baseView, final OnLoginExRequestEntityListener onLoginExRequestEntityListener) {
        // The dialog is shown only while the view reports it is resumed, and showDialog exceptions
        // are swallowed so the request is still sent.
        if (baseView.isResume()) {
            try {
                baseView.showDialog("");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The arguments are app id, app secret, the code from the login response, and the OAuth 2
        // grant type "authorization_code".
        authorization_code = retrofitHelper.wxAccessoken("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET", authorizationCode, "authorization_code");
        try {
            authorization_code.enqueue(new Callback<LoginWxEntity>() {
                @Override
                public void onResponse(Call<LoginWxEntity> call, Response<LoginWxEntity> response) {
                    if (onLoginExRequestEntityListener != null) {
                        // Retrofit gives a null body for a non-2xx status, so the listener can
                        // receive null. An error payload sent with a 2xx status still arrives as
                        // an entity.
                        onLoginExRequestEntityListener.result(response.body());
                    }
                    baseView.hideDialog();
                }

                @Override
                public void onFailure(Call<LoginWxEntity> call, Throwable t) {
                    // A network error, a parse error, or a cancel from dispose ends here. The
                    // listener is not called, and the user only sees the throwable's text as a
                    // toast.
                    baseView.hideDialog();
                    baseView.toast(t.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getUserMesg(String accessToken, String openid, final BaseView baseView, final OnLoginWxInfoRequestEntityListener onLoginExRequestEntityListener) {
        // Unlike getAccess_token, this shows the dialog with no isResume check and no try block.
        baseView.showDialog("");
        loginWxUserInfoCall = retrofitHelper.wxGetUserMesg(accessToken, openid);
        try {
            loginWxUserInfoCall.enqueue(new Callback<LoginWxUserInfo>() {
                @Override
                public void onResponse(Call<LoginWxUserInfo> call, Response<LoginWxUserInfo> response) {
                    if (onLoginExRequestEntityListener != null) {
                        onLoginExRequestEntityListener.result(response.body());
                    }
                    baseView.hideDialog();
                }

                @Override
                public void onFailure(Call<LoginWxUserInfo> call, Throwable t) {
                    baseView.hideDialog();
                    baseView.toast(t.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
