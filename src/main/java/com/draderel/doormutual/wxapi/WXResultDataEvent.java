package com.draderel.doormutual.wxapi;

/**
 * The result of a WeChat request, posted through RxBusHelper by WXEntryActivity.
 * type is the response type (1 auth, 2 share, 5 pay); action is true for ERR_OK.
 */
public class WXResultDataEvent {

    private int type;
    private boolean action;
    private String code;

    public WXResultDataEvent(int type, boolean action) {
        this.type = type;
        this.action = action;
    }

    public int getType() {
        return type;
    }

    public boolean isAction() {
        return action;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
