/*
 * Registers or unregisters a subscriber on the default EventBus only when its current state
 * differs, so repeated register or unregister calls change nothing.
 */
package com.draderel.doormutual.Utils;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 注册
 */
public class EventBusUtil {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
