/*
 * Asks a dispatcher endpoint which servers to use on the current network and stores the answer in
 * HttpUrlCache. dispatcher does nothing when the isDispatcher flag is off. Otherwise it builds a
 * POST Request with no head address, so the call goes to the current master URL. It runs on the io
 * scheduler, so the caller is not blocked.
 */
package com.biz.http.dispatcher;

import com.biz.http.R;
import com.biz.http.Request;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.biz.http.application.HttpApplication;
import com.biz.http.cache.HttpUrlCache;
import com.biz.http.util.LogUtil;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import rx.schedulers.Schedulers;

/**
 * 服务器分发：R.bool.isDispatcher为true时，按当前网络（"3G/4G"或路由器MAC）向R.string.api_init_dispatcher
 * 请求服务器地址，body为{"network": 网络}，返回data为{"master_url": .., "master_head_url": ..}，保存到HttpUrlCache
 */
public class DispatcherUtil {

    private static DispatcherUtil dispatcherUtil;

    public static DispatcherUtil getInstance() {
        if (dispatcherUtil == null) {
            synchronized (DispatcherUtil.class) {
                dispatcherUtil = new DispatcherUtil();
            }
        }
        return dispatcherUtil;
    }

    public void dispatcher(String network) {
        if (!HttpApplication.getAppContext().getResources().getBoolean(R.bool.isDispatcher)) {
            return;
        }
        // The Subscription is not kept, and failures are only logged, so the stored addresses stay
        // as they were.
        Request.<ResponseJson<Map<String, String>>>builder()
                .restMethod(RestMethodEnum.DISPATCHER)
                .url(R.string.api_init_dispatcher)
                .addBody("network", network)
                .setToJsonType(new TypeToken<ResponseJson<Map<String, String>>>() {
                }.getType())
                .requestPI()
                .subscribeOn(Schedulers.io())
                .subscribe(json -> {
                    // Only a successful response that carries data updates the cache. setUrls then
                    // ignores any missing or empty address.
                    if (json.isOk() && json.data != null) {
                        HttpUrlCache.getInstance().setUrls(json.data.get(HttpUrlCache.KEY_MASTER_URL),
                                json.data.get(HttpUrlCache.KEY_MASTER_HEAD_URL));
                    }
                }, LogUtil::print);
    }
}
