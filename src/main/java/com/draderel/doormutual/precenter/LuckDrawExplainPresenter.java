/*
 * Builds the getLuckDrawExplain call from exactly the first three reqeust arguments, each cast to
 * String and passed in order. BasePrecenter handles threading and delivers the result to the
 * DataCall.
 */
package com.draderel.doormutual.precenter;

import com.draderel.doormutual.JavaBean.DataCall;
import com.draderel.doormutual.Utils.NetWorkManager;
import com.draderel.doormutual.Utils.http.IRequest;

import io.reactivex.Observable;

public class LuckDrawExplainPresenter extends BasePrecenter {

    public LuckDrawExplainPresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... objects) {
        return NetWorkManager.getInstance().create(IRequest.class).getLuckDrawExplain(
                (String) objects[0],
                (String) objects[1],
                (String) objects[2]
        );
    }
}
