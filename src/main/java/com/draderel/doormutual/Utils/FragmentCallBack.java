package com.draderel.doormutual.Utils;

/**
 * Implemented by the host of the coupon fragments: the chosen coupon's id and money.
 */
public interface FragmentCallBack {
    void TicketId(String id);

    void TicketMoney(String money);
}
