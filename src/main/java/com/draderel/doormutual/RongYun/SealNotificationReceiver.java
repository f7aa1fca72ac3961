/*
 * Logs the sender and target details of RongIM push notifications when they arrive and when they
 * are tapped, without acting on them.
 */
package com.draderel.doormutual.RongYun;

import android.content.Context;
import android.util.Log;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

/**
 * Desc：推送消息监听
 */
public class SealNotificationReceiver extends PushMessageReceiver
{
    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage message)
    {
        Log.d("SQY", "id: " + message.getSenderId());
        Log.d("SQY", "name: " + message.getSenderName());
        Log.d("SQY", "getTargetId: " + message.getTargetId());
        Log.d("SQY", "getTargetUserName: " + message.getTargetUserName());

        // Returning false lets the push library handle the notification in its default way.
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage message)
    {
        // These are the same four log lines as on arrival, so the log alone does not show which of
        // the two events fired.
        Log.d("SQY", "id: " + message.getSenderId());
        Log.d("SQY", "name: " + message.getSenderName());
        Log.d("SQY", "getTargetId: " + message.getTargetId());
        Log.d("SQY", "getTargetUserName: " + message.getTargetUserName());


        return false;
    }
}
