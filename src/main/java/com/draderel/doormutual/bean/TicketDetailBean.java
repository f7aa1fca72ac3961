package com.draderel.doormutual.bean;

import java.util.List;

/**
 * One coupon activity in detail (server_get_ticket_info with state 1): the list row plus its amounts, limit and
 * the goods it applies to (goods.v, empty for all goods).
 */
public class TicketDetailBean extends DiscountBean.InfoBean {
    private String full;
    private String reduce;
    private String state;
    private String limit;
    private GoodsBean goods;

    public String getFull() {
        return full;
    }

    public String getReduce() {
        return reduce;
    }

    public String getState() {
        return state;
    }

    public String getLimit() {
        return limit;
    }

    public GoodsBean getGoods() {
        return goods;
    }

    public static class GoodsBean {
        private List<VBean> v;

        public List<VBean> getV() {
            return v;
        }

        public static class VBean {
            private String uid;
            private String preview;

            public String getUid() {
                return uid;
            }

            public String getPreview() {
                return preview;
            }
        }
    }
}
