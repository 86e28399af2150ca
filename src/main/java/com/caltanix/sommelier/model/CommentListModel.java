/*
 * Fetches a page of comments from an endpoint the caller supplies as a URL string, unlike the
 * other models, which use a resource id. The caller's parameter map is serialized with
 * GsonUtil.toJson into the body, and the current user id and the master head URL are attached
 * before the reply is parsed as CommentList.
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
import com.caltanix.sommelier.model.entity.CommentList;

import java.util.HashMap;

import rx.Observable;

public class CommentListModel extends BaseModel {

    /**
     * Both url and params come from the caller, so the same method serves any comment list
     * endpoint whose reply matches CommentList; the params map is serialized as given.
     */
    public static Observable<ResponseJson<CommentList>> getCommentList(String url, HashMap<String, Object>
            params) {
        return Request.builder()
                .addBody(GsonUtil.toJson(params))
                .url(url)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .headUrl(Lists.newArrayList(HttpUrlCache.getInstance().getMasterHeadUrl()))
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<CommentList>>() {
                }.getType())
                .requestPI();
    }


}
