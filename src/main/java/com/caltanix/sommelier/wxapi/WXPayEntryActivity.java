package com.caltanix.sommelier.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.biz.app.model.entity.WeiXinPayEvent;
import com.caltanix.sommelier.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * The WeChat app opens this screen with its answer to a payment; the answer goes on to the pay
 * screens as a WeiXinPayEvent (code 0 paid, -1 failed, -2 cancelled, with the order id that the pay
 * request carried in extData), and the screen closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, getString(R.string.wx_appid), false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof PayResp) {
            String extData = ((PayResp) resp).extData;
            EventBus.getDefault().post(new WeiXinPayEvent(resp.errCode, TextUtils.isEmpty(extData) ? 0 : Long.parseLong(extData)));
        }
        finish();
    }
}
