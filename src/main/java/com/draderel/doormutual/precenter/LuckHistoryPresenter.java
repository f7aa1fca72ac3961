/*
 * Fetches getLuckHistory through BasePrecenter, taking the first three reqeust arguments in order
 * as Strings. Any extra arguments are ignored, and fewer than three throw an index error inside
 * reqeust.
 */
package com.draderel.doormutual.precenter;

import com.draderel.doormutual.JavaBean.DataCall;
import com.draderel.doormutual.Utils.NetWorkManager;
import com.draderel.doormutual.Utils.http.IRequest;

import io.reactivex.Observable;

public class LuckHistoryPresenter extends BasePrecenter {

    public LuckHistoryPresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... objects) {
        return NetWorkManager.getInstance().create(IRequest.class).getLuckHistory(
                (String) objects[0],
                (String) objects[1],
                (String) objects[2]
        );
    }
}
