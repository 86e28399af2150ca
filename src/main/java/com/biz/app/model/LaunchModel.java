/*
 * Runs two startup requests, and each stores its result locally before emitting true. init saves
 * the InitInfo payload through InitDaoHelper. upgrade caches UpgradeInfo as JSON in a ConfigBean,
 * waits five seconds, then posts an AppUpgradeEvent on the default EventBus. Neither request sets
 * a user id or head URL, unlike the payment calls.
 */
package com.biz.app.model;

import com.biz.app.R;
import com.biz.app.base.BaseModel;
import com.biz.app.dao.ConfigBean;
import com.biz.app.event.AppUpgradeEvent;
import com.biz.app.model.db.ConfigDaoHelper;
import com.biz.app.model.db.InitDaoHelper;
import com.biz.app.model.entity.InitInfo;
import com.biz.app.model.entity.UpgradeInfo;
import com.biz.http.Request;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.biz.http.util.GsonUtil;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import rx.Observable;

public class LaunchModel extends BaseModel {

    /**
     * 系统初始化
     */
    public static Observable<Boolean> init(){
        return Request.<ResponseJson<InitInfo>>builder()
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_init)
                .setToJsonType(new TypeToken<ResponseJson<InitInfo>>(){}.getType())
                .requestPI()
                .map(response->{
                    // The data is written before true is emitted, so a subscriber that sees true
                    // can already read the init data from the database.
                    InitDaoHelper.getInstance().addInit(response.data);
                    return true;
                });
    }

    /**
     * app 升级
     */
    public static Observable<Boolean> upgrade(){
        return Request.<ResponseJson<UpgradeInfo>>builder()
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_init_upgrade)
                .setToJsonType(new TypeToken<ResponseJson<UpgradeInfo>>(){}.getType())
                .requestPI()
                .map(response->{
                    ConfigBean bean = new ConfigBean();
                    // This fixed id and type form the key for reading the cached upgrade info
                    // back, and the payload is kept as JSON text.
                    bean.setId("UPGRADE_ID");
                    bean.setType("TYPE_UPGRADE");
                    bean.setCache(GsonUtil.toJson(response.data));
                    ConfigDaoHelper.getInstance().addData(bean);
                    //延迟5秒发送
                    try {
                        // The sleep runs inside map, so it blocks the thread the response is
                        // delivered on for five seconds and delays both the event and the emitted
                        // true; an interrupt just cuts the wait short.
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                    }
                    //eventbus发送升级信息
                    EventBus.getDefault().post(new AppUpgradeEvent(response.data));
                    return true;
                });
    }
}
