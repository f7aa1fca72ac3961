package com.draderel.doormutual.JavaBean;

/**
 * Async result callback. Failure is reported without a cause.
 */
public interface DataCall<T> {
     void success(T data);
    void fail();
}
