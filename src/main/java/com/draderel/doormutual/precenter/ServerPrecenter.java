/*
 * Sends get_server through BasePrecenter with a single argument made by joining the first two
 * reqeust Strings with a hyphen. For example, "a" and "b" become "a-b".
 */
package com.draderel.doormutual.precenter;

import com.draderel.doormutual.JavaBean.DataCall;
import com.draderel.doormutual.Utils.NetWorkManager;
import com.draderel.doormutual.Utils.http.IRequest;

import io.reactivex.Observable;

public class ServerPrecenter extends BasePrecenter {

    public ServerPrecenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... objects) {
        return NetWorkManager.getInstance().create(IRequest.class).get_server(
                (String) objects[0] + "-" + (String) objects[1]
        );
    }
}
