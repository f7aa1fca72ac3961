package com.draderel.doormutual.bean;

import java.util.List;

/**
 * The user's draws left at the centres (account/server_luck_draw). num and state are numbers;
 * state 1, 2 or 3 picks how the centre is chosen.
 */
public class ServerLuckDrawBean {
    private int num;
    private int state;
    private List<InfoBean> info;

    public int getNum() {
        return num;
    }

    public int getState() {
        return state;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean extends com.draderel.doormutual.bean.InfoBean {
    }
}
