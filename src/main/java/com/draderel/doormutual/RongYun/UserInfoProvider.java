/*
 * Supplies RongIM with names and portraits for user ids, first from the static list
 * Configure.RONGYUN_USER_INFO and otherwise from a network lookup. A cache miss returns a
 * placeholder at once and starts an asynchronous request. When that request succeeds, the result
 * is appended to the list and pushed into RongIM's own cache so the display updates, and later
 * calls for that id hit the list.
 */
package com.draderel.doormutual.RongYun;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.RongUser;
import com.draderel.doormutual.Tools.NetUrl;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.RequestQueue;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc：用户信息
 */
public class UserInfoProvider implements RongIM.UserInfoProvider
{
    @Override
    public UserInfo getUserInfo(String userId)
    {
        if (userId == null)
        {
            return null;
        }

        // This is a linear scan, and the first entry whose id matches wins.
        for (RongUser user : Configure.RONGYUN_USER_INFO)
        {
            if (user.getUserId().equals(userId))
            {
                return new UserInfo(user.getUserId(), user.getUserName(), user.getUserHead());
            }
        }

        // The fetch runs in the background, so this call cannot wait for it: the placeholder uses
        // the id as the name and has no portrait until the refresh arrives. If the fetch fails or
        // yields no name, nothing is cached and the next call for this id fetches again.
        getUserIntro(userId);

        return new UserInfo(userId, userId, null);
    }

    /**
     * 获取会话人信息
     */
    private void getUserIntro(final String uid)
    {
        StringRequest request = new StringRequest(NetUrl.getNetUrl("getUserIntro"));
        Log.d("SQY", "getUserIntro:uid " + uid);

        request.add("mobile", uid);
        // A new queue is made for each lookup and stopped in onFinish, which runs after either
        // success or failure.
        final RequestQueue mQueue = NoHttp.newRequestQueue();
        mQueue.add(0, request, new OnResponseListener<String>()
        {
            @Override
            public void onStart(int what)
            {

            }

            @Override
            public void onSucceed(int what, Response<String> response)
            {
                JSONObject responseJSON = null;

                try
                {
                    // On a JSONException, responseJSON stays null and the check below skips every
                    // update.
                    responseJSON = new JSONObject(response.get());

                    Log.d("SQY", "onSucceed: response" + response.get());
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }

                // Only a response whose error field reads 0 and that carries a data object updates
                // anything.
                if (responseJSON != null && responseJSON.optString("error").equals("0") && responseJSON.optJSONObject("data") != null)
                {
                    String userHead = responseJSON.optJSONObject("data").optString("userIcon");
                    String userName = responseJSON.optJSONObject("data").optString("nickName");

                    Uri uriHead = Uri.parse(userHead);

                    if (!TextUtils.isEmpty(userName))
                    {
                        RongUser user = new RongUser(uid, userName, uriHead);

                        Configure.RONGYUN_USER_INFO.add(user);

                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(uid, userName, uriHead));
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response)
            {

            }

            @Override
            public void onFinish(int what)
            {
                mQueue.stop();
            }
        });

        mQueue.start();
    }
}
