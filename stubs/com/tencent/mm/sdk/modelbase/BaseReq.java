// Stand-in for the old WeChat SDK's BaseReq (not served): a request to the WeChat app.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
