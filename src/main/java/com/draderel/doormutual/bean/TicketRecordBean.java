/*
 * Carries the take-records of one coupon: two totals as text, a numeric count, and one row per
 * user with time and status strings.
 */
package com.draderel.doormutual.bean;

import java.util.List;

/**
 * Who took a coupon (server_get_ticket_info with state 2): count taken, num left, one row each.
 */
public class TicketRecordBean {
    private String count;
    private String num;
    /**
     * Unlike count and num, countnum is an int and is a separate field from count.
     */
    private int countnum;
    private List<TicketInfoBean> ticket_info;

    public String getCount() {
        return count;
    }

    public String getNum() {
        return num;
    }

    public int getCountnum() {
        return countnum;
    }

    public List<TicketInfoBean> getTicket_info() {
        return ticket_info;
    }

    public static class TicketInfoBean {
        private String user;
        private String time;
        private String status;

        public String getUser() {
            return user;
        }

        public String getTime() {
            return time;
        }

        public String getStatus() {
            return status;
        }
    }
}
