/*
 * Loads the sommelier list. It serializes a caller-supplied parameter map with GsonUtil, posts it
 * to the master head URL, and parses the reply into a SommelierList.
 */
package com.caltanix.sommelier.model;

import com.biz.app.base.BaseModel;
import com.biz.http.Request;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.biz.http.cache.HttpUrlCache;
import com.biz.http.util.GsonUtil;
import com.biz.http.util.Lists;
import com.google.gson.reflect.TypeToken;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.SommelierList;

import java.util.HashMap;

import rx.Observable;

public class SommelierListModel extends BaseModel{
    /**
     * 获取品酒师列表
     */
    public static Observable<ResponseJson<SommelierList>> getSommelierList(HashMap<String, Object> param) {
        // Whatever keys the map holds become the JSON body as they are. The user id is taken from
        // UserModel, which never yields null user info.
        return Request.<ResponseJson<SommelierList>>builder()
                .addBody(GsonUtil.toJson(param))
                .url(R.string.api_sommelier_list)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .headUrl(Lists.newArrayList(HttpUrlCache.getInstance().getMasterHeadUrl()))
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<SommelierList>>(){}.getType())
                .requestPI();
    }

}
