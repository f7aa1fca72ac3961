/*
 * Gives the shared hint dialog its payment-help title and text, with a single button.
 */
package com.draderel.doormutual.Activity.dialog;

/**
 * Payment help for the store pay centre; one button that only closes it.
 */
public class PayHintDialogFragment extends BaseHintDialogFragment {

    public static PayHintDialogFragment newInstance() {
        // An empty string keeps getContent's text every time.
        return withContent(new PayHintDialogFragment(), "");
    }

    @Override
    protected String getTitle() {
        return "支付说明";
    }

    @Override
    protected String getContent() {
        return "1.微信支付：跳转微信完成付款。\n2.二维码支付：生成收款二维码，可由他人扫码代付。\n"
                + "3.已支付100元预约金的订单可勾选抵扣，抵扣后只需支付余下金额。";
    }

    @Override
    protected String getSureText() {
        return "我知道了";
    }

    @Override
    protected String getCancelText() {
        // Null hides the second button, so a listener can only ever receive 0.
        return null;
    }
}
