/*
 * Process-wide event bus backed by a serialized PublishProcessor. post pushes an object to current
 * subscribers, and toFlowable filters the stream by class. Events posted while nobody is
 * subscribed are dropped.
 */
package com.draderel.doormutual.Utils.rxbus;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.subscribers.SerializedSubscriber;

public class RxBus {

    private final FlowableProcessor<Object> mBus;
    private static volatile RxBus sRxBus;

    private RxBus() {
        // toSerialized lets post be called from several threads without interleaving onNext calls.
        mBus = PublishProcessor.create().toSerialized();
    }

    protected static RxBus getDefault() {
        if(sRxBus == null){
            synchronized (RxBus.class){
                if (sRxBus == null) {
                    synchronized (RxBus.class) {
                        sRxBus = new RxBus();
                    }
                }
            }
        }
        return sRxBus;
    }

    protected void post(Object o) {
        new SerializedSubscriber<>(mBus).onNext(o);
    }

    protected <T> Flowable<T> toFlowable(Class<T> tClass) {
        // ofType passes instances of tClass and its subclasses and drops other events.
        return mBus.ofType(tClass);
    }

    protected boolean hasSubscribers() {
        return mBus.hasSubscribers();
    }
}
