/*
 * Requests getServerLuckDraw through BasePrecenter with just two String arguments, taken in order
 * from reqeust. Anything past the second argument is ignored.
 */
package com.draderel.doormutual.precenter;

import com.draderel.doormutual.JavaBean.DataCall;
import com.draderel.doormutual.Utils.NetWorkManager;
import com.draderel.doormutual.Utils.http.IRequest;

import io.reactivex.Observable;

public class ServerLuckDrawPresenter extends BasePrecenter {

    public ServerLuckDrawPresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... objects) {
        return NetWorkManager.getInstance().create(IRequest.class).getServerLuckDraw(
                (String) objects[0],
                (String) objects[1]
        );
    }
}
