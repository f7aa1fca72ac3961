package com.draderel.doormutual.bean;

import java.util.List;

/**
 * The lottery rules of a centre (account/luck_draw_explain): the text, the centre name and its prizes.
 */
public class LuckDrawExplainBean {
    private String explain;
    private String name;
    private List<InfoBean> info;

    public String getExplain() {
        return explain;
    }

    public String getName() {
        return name;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean extends ServerPrizeBean {
    }
}
