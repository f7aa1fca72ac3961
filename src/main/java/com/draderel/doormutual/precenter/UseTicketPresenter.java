/*
 * Calls getUseTicket through BasePrecenter with the first three reqeust arguments, cast to String
 * in order. A missing argument or a wrong type throws inside reqeust.
 */
package com.draderel.doormutual.precenter;

import com.draderel.doormutual.JavaBean.DataCall;
import com.draderel.doormutual.Utils.NetWorkManager;
import com.draderel.doormutual.Utils.http.IRequest;

import io.reactivex.Observable;

public class UseTicketPresenter extends BasePrecenter {
    public UseTicketPresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... objects) {
        return NetWorkManager.getInstance().create(IRequest.class).getUseTicket(
                (String) objects[0],
                (String) objects[1],
                (String) objects[2]
        );
    }
}
