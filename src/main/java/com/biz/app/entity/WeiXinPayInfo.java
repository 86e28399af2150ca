/*
 * Holds WeChat pay parameters read from JSON and copies them into the SDK's PayReq; orderId is not
 * copied.
 */
package com.biz.app.entity;

import com.google.gson.annotations.SerializedName;
import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * 微信支付参数
 */
public class WeiXinPayInfo {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    /**
     * package is a Java keyword, so the JSON key maps to packageValue.
     */
    @SerializedName("package")
    public String packageValue;
    public String sign;
    public long orderId;
    public String extData;

    public PayReq getPayReq() {
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        req.packageValue = packageValue;
        req.sign = sign;
        req.extData = extData;
        return req;
    }
}
