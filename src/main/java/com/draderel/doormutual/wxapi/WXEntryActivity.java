/*
 * Receives the result that the WeChat SDK returns through this activity's intent, posts it as a
 * WXResultDataEvent on RxBusHelper, and closes. onCreate builds the IWXAPI and passes the intent
 * to handleIntent, which calls back onReq or onResp. Only onResp finishes the activity.
 */
package com.draderel.doormutual.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.draderel.doormutual.Utils.LogUtils;
import com.draderel.doormutual.Utils.rxbus.RxBusHelper;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI mWeixinAPI;
    private static final String TAG = "WXEntryActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The final true asks the SDK to check the app signature when it creates the API object.
        mWeixinAPI = WXAPIFactory.createWXAPI(this.getApplicationContext(), "YOUR_WX_APP_ID", true);
        mWeixinAPI.handleIntent(this.getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        LogUtils.i(TAG, "onReq:");
    }

    @Override
    public void onResp(final BaseResp resp) {
        LogUtils.i(TAG, "onResp:" + resp.errCode);
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                LogUtils.i(TAG, "ERR_OK");
                // On success the event carries the response type and true. For a login
                // (COMMAND_SENDAUTH) response, the authorization code is attached as well.
                WXResultDataEvent wxResultDataEvent = new WXResultDataEvent(resp.getType(), true);
                if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                    SendAuth.Resp authResp = (SendAuth.Resp) resp;
                    if (authResp != null)
                        wxResultDataEvent.setCode(authResp.code);
                }
                RxBusHelper.post(wxResultDataEvent);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                LogUtils.i(TAG, "ERR_USER_CANCEL");
                // A cancel still posts an event, with false, so subscribers learn that the flow
                // ended without a result.
                RxBusHelper.post(new WXResultDataEvent(resp.getType(), false));
                break;
            // A denied authorization posts no event. Any other error code posts nothing and only
            // logs the code.
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                LogUtils.i(TAG, "ERR_AUTH_DENIED");
                break;
        }
        // finish runs whatever errCode arrived, so this activity never stays on screen after a
        // response.
        finish();
    }
}
