// Stand-in for RongCloud IMKit 2.x io.rong.imkit.RongIM (not served by any registry): there is no IM
// server. connect() reports success with a user id taken from the token, the two start* calls open
// the conversation screens through the rong://<package>/... intents that the app's manifest entries
// answer, and sendMessage() reports that the message could not be sent. The conversations whose screen
// opens on this device are kept (in memory) for the conversation list (fragment.ConversationListFragment).
package io.rong.imkit;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    private static final RongIM sInstance = new RongIM();
    private static Context sContext;
    private static UserInfoProvider sUserInfoProvider;
    private static boolean sCacheUserInfo;
    private static ConversationListBehaviorListener sConversationListBehaviorListener;

    private final Map<String, UserInfo> mUserInfoCache = new HashMap<>();
    /** The private conversations opened on this device: target id to the title it was opened with, oldest first. */
    private final Map<String, String> mConversations = new LinkedHashMap<>();

    private RongIM() {
    }

    /** Keeps each conversation whose screen (rong://<package>/conversation/...) opens, however the app starts it. */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
        ((Application) sContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Uri uri = activity.getIntent().getData();
                if (uri != null && "rong".equals(uri.getScheme()) && uri.getPath().startsWith("/conversation/")) {
                    sInstance.mConversations.remove(uri.getQueryParameter("targetId"));
                    sInstance.mConversations.put(uri.getQueryParameter("targetId"), uri.getQueryParameter("title"));
                }
            }

            @Override public void onActivityStarted(Activity activity) {}
            @Override public void onActivityResumed(Activity activity) {}
            @Override public void onActivityPaused(Activity activity) {}
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
            @Override public void onActivityDestroyed(Activity activity) {}
        });
    }

    public static RongIM getInstance() {
        return sInstance;
    }

    /**
     * Answers on the main thread: onTokenIncorrect() for an empty token, otherwise onSuccess with the
     * token's user part (the text before any '@').
     */
    public static RongIMClient connect(final String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (TextUtils.isEmpty(token)) {
                    callback.onTokenIncorrect();
                } else {
                    int at = token.indexOf('@');
                    callback.onSuccess(at > 0 ? token.substring(0, at) : token);
                }
            }
        });
        return RongIMClient.getInstance();
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        sUserInfoProvider = provider;
        sCacheUserInfo = isCacheUserInfo;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        sConversationListBehaviorListener = listener;
    }

    /** Opens rong://<package>/conversationlist with each map entry as a query parameter. */
    public void startConversationList(Context context, Map<String, Boolean> supportedConversation) {
        Uri.Builder builder = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist");
        if (supportedConversation != null) {
            for (Map.Entry<String, Boolean> entry : supportedConversation.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        context.startActivity(new Intent(Intent.ACTION_VIEW, builder.build()));
    }

    /** Opens rong://<package>/conversation/private?targetId=...&title=... */
    public void startPrivateChat(Context context, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(Conversation.ConversationType.PRIVATE.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /** On the main thread: onAttached, then onError(RC_NET_UNAVAILABLE), as no server takes it. */
    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAttached(message);
                    callback.onError(message, RongIMClient.ErrorCode.RC_NET_UNAVAILABLE);
                }
            }
        });
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo != null && userInfo.getUserId() != null) {
            mUserInfoCache.put(userInfo.getUserId(), userInfo);
        }
    }

    /** The target ids of the conversations the list shows, newest first. */
    public List<String> getConversationTargetIds() {
        List<String> ids = new ArrayList<>(mConversations.keySet());
        Collections.reverse(ids);
        return ids;
    }

    public String getConversationTitle(String targetId) {
        return mConversations.get(targetId);
    }

    /** A user's info: the cached one, else what the app's UserInfoProvider answers (null without one). */
    public UserInfo getUserInfo(String userId) {
        UserInfo cached = mUserInfoCache.get(userId);
        if (cached != null || sUserInfoProvider == null) {
            return cached;
        }
        UserInfo info = sUserInfoProvider.getUserInfo(userId);
        if (info != null && sCacheUserInfo) {
            refreshUserInfoCache(info);
        }
        return info;
    }

    public static ConversationListBehaviorListener getConversationListBehaviorListener() {
        return sConversationListBehaviorListener;
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);

        boolean onConversationClick(Context context, View view, UIConversation conversation);
    }
}
