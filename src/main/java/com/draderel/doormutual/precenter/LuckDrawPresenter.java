/*
 * Requests getLuckDraw through BasePrecenter, using the first three reqeust arguments as Strings
 * in the order given. A missing argument or a non-String value makes reqeust throw.
 */
package com.draderel.doormutual.precenter;

import com.draderel.doormutual.JavaBean.DataCall;
import com.draderel.doormutual.Utils.NetWorkManager;
import com.draderel.doormutual.Utils.http.IRequest;

import io.reactivex.Observable;

public class LuckDrawPresenter extends BasePrecenter {

    public LuckDrawPresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... objects) {
        return NetWorkManager.getInstance().create(IRequest.class).getLuckDraw(
                (String) objects[0],
                (String) objects[1],
                (String) objects[2]
        );
    }
}
