// Stand-in for the old WeChat SDK's WXAPIFactory (not served): the WeChat app is not on this
// device, so no request is sent (a payment never happens: orders stay unpaid, and sign-in never
// answers by itself). An intent that carries an answer (BaseResp.toBundle in its extras, as a test
// hands a sign-in to the app's WXEntryActivity or a payment to its WXPayEntryActivity) is handed to
// the handler's onResp.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayResp;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                Bundle extras = intent == null ? null : intent.getExtras();
                int type = extras == null ? 0 : extras.getInt(BaseResp.KEY_TYPE);
                BaseResp resp = type == SendAuth.Resp.TYPE ? new SendAuth.Resp() : type == PayResp.TYPE ? new PayResp() : null;
                if (resp == null) {
                    return false;
                }
                resp.fromBundle(extras);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
