// Stand-in for the old WeChat SDK's PayResp (not served): the WeChat app's answer to a PayReq, with the
// request's prepayId and extData.
package com.tencent.mm.sdk.modelpay;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    public static final int TYPE = 5;

    public String prepayId;
    public String returnKey;
    public String extData;

    @Override
    public int getType() {
        return TYPE;
    }

    @Override
    public void toBundle(Bundle bundle) {
        super.toBundle(bundle);
        bundle.putString("wxapi_payresp_prepayid", prepayId);
        bundle.putString("wxapi_payresp_returnkey", returnKey);
        bundle.putString("wxapi_payresp_extdata", extData);
    }

    @Override
    public void fromBundle(Bundle bundle) {
        super.fromBundle(bundle);
        prepayId = bundle.getString("wxapi_payresp_prepayid");
        returnKey = bundle.getString("wxapi_payresp_returnkey");
        extData = bundle.getString("wxapi_payresp_extdata");
    }
}
