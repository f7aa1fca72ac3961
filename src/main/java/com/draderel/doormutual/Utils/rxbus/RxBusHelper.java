package com.draderel.doormutual.Utils.rxbus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Public access to RxBus: post events, and receive them on the main thread.
 */
public class RxBusHelper {

    /**
     * Delivers each event of type aClass to listener on the main thread. The subscription is added
     * to disposables, so disposing it ends delivery.
     */
    public static <T> void doOnMainThread(Class<T> aClass, CompositeDisposable disposables, final OnEventListener<T> listener) {
        Disposable disposable = RxBus.getDefault().toFlowable(aClass)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T t) {
                        listener.onEvent(t);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        listener.onError(throwable);
                    }
                });
        disposables.add(disposable);
    }

    public static void post(Object o) {
        RxBus.getDefault().post(o);
    }
}
