/*
 * Sends getGiftExchange through BasePrecenter, passing the first three reqeust arguments in order,
 * each cast to String. Fewer than three arguments, or a value that is not a String, throws before
 * the request is built.
 */
package com.draderel.doormutual.precenter;

import com.draderel.doormutual.JavaBean.DataCall;
import com.draderel.doormutual.Utils.NetWorkManager;
import com.draderel.doormutual.Utils.http.IRequest;

import io.reactivex.Observable;

public class GiftExchangePresenter extends BasePrecenter {

    public GiftExchangePresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... objects) {
        return NetWorkManager.getInstance().create(IRequest.class).getGiftExchange(
                (String) objects[0],
                (String) objects[1],
                (String) objects[2]
        );
    }
}
