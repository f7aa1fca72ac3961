/*
 * Issues getConsult, which takes no parameters, through BasePrecenter. Any arguments passed to
 * reqeust are ignored, and the result or failure reaches the DataCall on the main thread.
 */
package com.draderel.doormutual.precenter;

import com.draderel.doormutual.JavaBean.DataCall;
import com.draderel.doormutual.Utils.NetWorkManager;
import com.draderel.doormutual.Utils.http.IRequest;

import io.reactivex.Observable;

public class ConsultKnowledgePresenter extends BasePrecenter {

    public ConsultKnowledgePresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... objects) {
        return NetWorkManager.getInstance().create(IRequest.class).getConsult(
        );
    }
}
