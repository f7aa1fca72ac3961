/*
 * Gives the shared hint dialog its withdrawal-confirmation title, text and two button labels.
 */
package com.draderel.doormutual.Activity.dialog;

/**
 * Confirms a withdrawal: 0 = confirm, 1 = cancel.
 */
public class TxHintDialogFragment extends BaseHintDialogFragment {

    /**
     * Empty or null content keeps the default text from getContent; other text, such as a message
     * with the amount, replaces it.
     */
    public static TxHintDialogFragment newInstance(String content) {
        return withContent(new TxHintDialogFragment(), content);
    }

    @Override
    protected String getTitle() {
        return "确认提现";
    }

    @Override
    protected String getContent() {
        return "提现金额将转入您绑定的微信零钱，确认提现吗？";
    }

    @Override
    protected String getSureText() {
        return "确认提现";
    }

    @Override
    protected String getCancelText() {
        return "取消";
    }
}
