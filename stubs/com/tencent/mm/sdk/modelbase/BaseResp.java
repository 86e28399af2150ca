// Stand-in for the old WeChat SDK's BaseResp (not served): the WeChat app's answer, which comes back
// to the app as the extras of the intent that opens its WXEntryActivity (toBundle/fromBundle).
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
    }

    /** The extra that names the kind of answer (getType) in the intent. */
    public static final String KEY_TYPE = "wxapi_resp_type";

    public int errCode;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt(KEY_TYPE, getType());
        bundle.putInt("wxapi_resp_errcode", errCode);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("wxapi_resp_errcode");
    }
}
