// Stand-in for Umeng social's WXCallbackActivity (not served): the screen WeChat answers to.
// Umeng's own WeChat handler is not rebuilt, so mWxHandler stays null.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {
    public interface WXHandler {
        IWXAPIEventHandler c();
    }

    protected WXHandler mWxHandler;

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
    }
}
