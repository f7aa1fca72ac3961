/*
 * Sends NeedManageData through BasePrecenter, casting the first four reqeust arguments to String
 * and passing them in that order. It is the only presenter here that needs four arguments, and a
 * shorter call throws.
 */
package com.draderel.doormutual.precenter;

import com.draderel.doormutual.JavaBean.DataCall;
import com.draderel.doormutual.Utils.NetWorkManager;
import com.draderel.doormutual.Utils.http.IRequest;

import io.reactivex.Observable;

public class NeedManagePrecenter extends BasePrecenter {

    public NeedManagePrecenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... objects) {
        return NetWorkManager.getInstance().create(IRequest.class).NeedManageData(
                (String) objects[0],
                (String) objects[1],
                (String) objects[2],
                (String) objects[3]
        );
    }
}
