/*
 * Requests an order preview for one course and parses the reply as BuyCourseInfo.
 */
package com.caltanix.sommelier.model;

import com.biz.app.base.BaseModel;
import com.biz.http.Request;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.google.gson.reflect.TypeToken;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.BuyCourseInfo;

import rx.Observable;

public class BuyCourseModel extends BaseModel {

    /**
     * Posts only the courseId and the current user id to the course preview endpoint.
     */
    public static Observable<ResponseJson<BuyCourseInfo>> setCourseInfo(long courseId) {
        return Request.<ResponseJson<BuyCourseInfo>>builder()
                .addBody("courseId", courseId)
                .url(R.string.api_order_preview_course)
                .restMethod(RestMethodEnum.REST_POST)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .setToJsonType(new TypeToken<ResponseJson<BuyCourseInfo>>() {
                }.getType())
                .requestPI();
    }


}
