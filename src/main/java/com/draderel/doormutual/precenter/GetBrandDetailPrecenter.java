/*
 * Turns a presenter call into the brand-detail request: observable casts the caller's arguments to
 * Strings and passes them to IRequest.getBrandDetail on the interface built by NetWorkManager. It
 * returns the Observable to BasePrecenter and the DataCall given to the constructor.
 */
package com.draderel.doormutual.precenter;

import com.draderel.doormutual.JavaBean.DataCall;
import com.draderel.doormutual.Utils.NetWorkManager;
import com.draderel.doormutual.Utils.http.IRequest;

import io.reactivex.Observable;

public class GetBrandDetailPrecenter extends BasePrecenter {

    public GetBrandDetailPrecenter(DataCall dataCall) {
        super(dataCall);
    }

    /**
     * Takes eight String arguments in the order of IRequest.getBrandDetail: businessid, page, num,
     * city, price_small, price_large, class_id, search.
     */
    @Override
    protected Observable observable(Object... objects) {
        // Fewer than eight arguments throws ArrayIndexOutOfBoundsException; a non-String argument
        // throws ClassCastException.
        return NetWorkManager.getInstance().create(IRequest.class).getBrandDetail(
                (String) objects[0],
                (String) objects[1],
                (String) objects[2],
                (String) objects[3],
                (String) objects[4],
                (String) objects[5],
                (String) objects[6],
                (String) objects[7]
        );
    }
}
