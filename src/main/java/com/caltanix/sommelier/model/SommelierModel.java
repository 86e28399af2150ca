/*
 * Fetches the comments on a sommelier with one POST call that returns a list of Comment.
 */
package com.caltanix.sommelier.model;

import com.biz.app.base.BaseModel;
import com.biz.http.Request;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.google.gson.reflect.TypeToken;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.Comment;

import java.util.List;

import rx.Observable;

/**
 * 品酒师
 */
public class SommelierModel extends BaseModel {
    public static Observable<ResponseJson<List<Comment>>> getAllUserComments(long id, int pageSize) {
        // Posts the target id and the page size, with no page number, to the
        // api_major_sommelier_detail resource. The current user's id is attached to the request.
        return Request.<ResponseJson<List<Comment>>>builder()
                .addBody("id", id)
                .addBody("pageSize", pageSize)
                .restMethod(RestMethodEnum.REST_POST)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .url(R.string.api_major_sommelier_detail)
                .setToJsonType(new TypeToken<ResponseJson<List<Comment>>>() {
                }.getType())
                .requestPI();
    }

}
