/*
 * Loads getServerPrizeList through BasePrecenter, passing the first three reqeust arguments in
 * order, each cast to String. The result reaches the DataCall on the main thread.
 */
package com.draderel.doormutual.precenter;

import com.draderel.doormutual.JavaBean.DataCall;
import com.draderel.doormutual.Utils.NetWorkManager;
import com.draderel.doormutual.Utils.http.IRequest;

import io.reactivex.Observable;

public class ServerPrizePresenter extends BasePrecenter {

    public ServerPrizePresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... objects) {
        return NetWorkManager.getInstance().create(IRequest.class).getServerPrizeList(
                (String) objects[0],
                (String) objects[1],
                (String) objects[2]
        );
    }
}
