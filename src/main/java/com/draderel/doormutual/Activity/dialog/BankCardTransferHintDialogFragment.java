/*
 * Fills the title, text and button labels of the shared hint dialog through the
 * BaseHintDialogFragment hooks, and turns off cancelling.
 */
package com.draderel.doormutual.Activity.dialog;

import android.os.Bundle;

/**
 * First-launch notice: 0 = agree, 1 = disagree (the caller closes the app). It cannot be
 * dismissed without choosing.
 */
public class BankCardTransferHintDialogFragment extends BaseHintDialogFragment {

    public static BankCardTransferHintDialogFragment newInstance(String content) {
        // Empty or null content keeps the text from getContent; any other text replaces it.
        return withContent(new BankCardTransferHintDialogFragment(), content);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With cancelling off, Back and touches outside the dialog do nothing, so only the two
        // buttons can close it.
        setCancelable(false);
    }

    @Override
    protected String getTitle() {
        return "温馨提示";
    }

    @Override
    protected String getContent() {
        return "欢迎使用本应用！请您在使用前仔细阅读《用户协议》。为了定位您所在的城市、查找附近的门店和服务中心、保存图片以及识别设备，"
                + "我们需要获取位置、存储和设备信息权限。点击“同意”即表示您已阅读并同意上述内容。";
    }

    @Override
    protected String getSureText() {
        return "同意";
    }

    @Override
    protected String getCancelText() {
        return "不同意";
    }
}
