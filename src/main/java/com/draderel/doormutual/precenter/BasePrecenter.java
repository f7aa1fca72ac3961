/*
 * Base for presenters that each build one network Observable from the arguments passed to reqeust.
 * The request runs on an IO thread and its outcome is delivered on the Android main thread to the
 * DataCall given at construction. A successful HttpResult goes to success, and any error goes to
 * fail.
 */
package com.draderel.doormutual.precenter;

import com.draderel.doormutual.JavaBean.DataCall;
import com.draderel.doormutual.JavaBean.HttpResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public abstract class BasePrecenter {

    protected abstract Observable observable(Object... objects);

    private DataCall dataCall;

    /**
     * Set before subscribing and cleared in both callbacks, so each instance has at most one
     * request pending.
     */
    private boolean running;

    public BasePrecenter(DataCall dataCall) {
        this.dataCall = dataCall;
    }

    public void reqeust(Object... objects) {
        // A call made while a request is still pending is dropped, not queued.
        if (running) return;
        running = true;
        observable(objects)
                .compose(new ObservableTransformer() {
                    @Override
                    public ObservableSource apply(Observable upstream) {
                        // subscribeOn keeps the network call off the main thread, and observeOn
                        // makes both callbacks run on the main thread.
                        return upstream.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                    }
                })
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult httpResult) throws Exception {
                        dataCall.success(httpResult);
                        running = false;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dataCall.fail();
                        running = false;
                    }
                });
    }

    public boolean isRunning() {
        return running;
    }

    public void unBind() {
        dataCall = null;
    }
}
