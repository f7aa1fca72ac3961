/*
 * Gives the shared hint dialog its WeChat-binding title, text and two button labels.
 */
package com.draderel.doormutual.Activity.dialog;

/**
 * Asks to bind WeChat before a withdrawal: 0 = bind now, 1 = not now.
 */
public class BindWxHintDialogFragment extends BaseHintDialogFragment {

    /**
     * Empty or null content keeps the text from getContent; any other text replaces it on screen.
     */
    public static BindWxHintDialogFragment newInstance(String content) {
        return withContent(new BindWxHintDialogFragment(), content);
    }

    @Override
    protected String getTitle() {
        return "绑定微信";
    }

    @Override
    protected String getContent() {
        return "提现将转入您的微信零钱，请先绑定微信账号。";
    }

    @Override
    protected String getSureText() {
        return "去绑定";
    }

    @Override
    protected String getCancelText() {
        return "取消";
    }
}
