/*
 * Sends getAutoPullLottery through BasePrecenter. reqeust must be given two Strings and then an
 * Integer, in that order. Fewer arguments, or a value of another type, throws inside reqeust.
 */
package com.draderel.doormutual.precenter;

import com.draderel.doormutual.JavaBean.DataCall;
import com.draderel.doormutual.Utils.NetWorkManager;
import com.draderel.doormutual.Utils.http.IRequest;

import io.reactivex.Observable;

public class AutoPullLotteryPresenter extends BasePrecenter {

    public AutoPullLotteryPresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... objects) {
        return NetWorkManager.getInstance().create(IRequest.class).getAutoPullLottery(
                (String) objects[0],
                (String) objects[1],
                (Integer) objects[2]
        );
    }
}
