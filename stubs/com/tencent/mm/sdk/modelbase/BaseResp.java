// Stand-in for the old WeChat SDK's BaseResp (not served): the WeChat app's answer.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
    }

    public int errCode;
}
