/*
 * Callback pair that receives either a typed event value or an error.
 */
package com.draderel.doormutual.Utils.rxbus;

public interface OnEventListener<T> {
    void onEvent(T t);
    void onError(Throwable e);
}
