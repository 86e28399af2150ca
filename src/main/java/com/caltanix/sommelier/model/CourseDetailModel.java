/*
 * Requests the details of one course, picked by rank and course id, for the current user, and
 * parses the reply as CoursesDetails.
 */
package com.caltanix.sommelier.model;

import com.biz.app.base.BaseModel;
import com.biz.http.Request;
import com.biz.http.ResponseJson;
import com.google.gson.reflect.TypeToken;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.CoursesDetails;

import rx.Observable;

/**
 * Description:  课程详情
 */
public class CourseDetailModel extends BaseModel {

    public static Observable<ResponseJson<CoursesDetails>> getCourseDetail(Integer rank, Integer courseId) {
        // No restMethod is set here, unlike most requests in these models, so the HTTP method is
        // Request's default. Both arguments are boxed Integers handed to addBody as they are.
        return Request.<ResponseJson<CoursesDetails>>builder().addBody("rank", rank).addBody("courseId", courseId).
                userId(UserModel.getInstance().getUserInfo().getId()).url(R.string.api_collec_detail).
                setToJsonType(new TypeToken<ResponseJson<CoursesDetails>>() {
                }.getType()).
                requestPI();
    }
}
