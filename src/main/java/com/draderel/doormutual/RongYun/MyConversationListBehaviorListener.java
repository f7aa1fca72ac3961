/*
 * Reacts to taps in the RongIM conversation list by logging and storing the other party's id in
 * the shared static Configure.service, where other code can read it. Portrait clicks, portrait
 * long presses and item clicks each overwrite that value, while an item long press only logs.
 * Every handler returns false.
 */
package com.draderel.doormutual.RongYun;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.draderel.doormutual.Configure;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;

/**
 * Desc：会话列表监听
 */
public class MyConversationListBehaviorListener implements RongIM.ConversationListBehaviorListener
{
    /*
    * 会话列表中的头像点击事件
    **/
    @Override
    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String id)
    {
        Log.d("SQY", "对方ID: onConversationPortraitClick" + id);

        Configure.service = id;
        // Returning false leaves the IM library to carry out its default action for the tap.
        return false;
    }

    /*
    * 会话列表中头像的长按事件
    **/
    @Override
    public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String user_id)
    {
        Log.d("SQY", "对方ID: onConversationPortraitLongClick" + user_id);

        Configure.service = user_id;
        return false;
    }

    /*
   * 会话列表中的每一项会话的长按事件
    * */
    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation)
    {
        // Unlike the other handlers, this one leaves Configure.service unchanged.
        Log.d("SQY", "对方ID: onConversationLongClick");

        return false;
    }

    /*
    * 会话列表中的每一项会话的点击事件
    * */
    @Override
    public boolean onConversationClick(Context context, View view, UIConversation uiConversation)
    {
        Log.d("SQY", "对方ID: onConversationClick" + uiConversation.getConversationTargetId());

        // Here the id comes from the conversation's target, not from a passed-in id as in the
        // portrait handlers.
        Configure.service = uiConversation.getConversationTargetId();

        return false;
    }
}
