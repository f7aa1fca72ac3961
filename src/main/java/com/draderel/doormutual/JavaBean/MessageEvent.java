package com.draderel.doormutual.JavaBean;

/**
 * EventBus event that BaseActivity subscribes to. It carries nothing.
 */
public class MessageEvent {
}
