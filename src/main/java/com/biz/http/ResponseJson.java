/*
 * Generic reply envelope carrying a timestamp, status code, payload and message, turned into JSON
 * through GsonUtil.
 */
package com.biz.http;

import com.biz.http.util.GsonUtil;
import com.google.gson.annotations.Expose;

/**
 * json返回实例
 */
public final class ResponseJson<T> {
    @Expose
    public long ts;
    //-1是查询失败/0:成功
    @Expose
    public int code = -1;
    public long execTime;
    @Expose
    public T data;
    public String msg;

    /**
     * Only code 0 counts; the default -1 fails.
     */
    public boolean isOk() {
        return code == 0;
    }

    public String toJsonString() {
        return GsonUtil.toJson(this);
    }
}
