/*
 * Loads one page of the current user's collected courses as an Observable. It posts curPage and
 * the user id and parses the reply as CourseCollectionList.
 */
package com.caltanix.sommelier.model;

import com.biz.app.base.BaseModel;
import com.biz.http.Request;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.google.gson.reflect.TypeToken;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.CourseCollectionList;

import rx.Observable;

public class CourseCollectionModel extends BaseModel {
    /**
     * 课程收藏列表
     * @param curPage 当前页的页数
     */
    public static Observable<ResponseJson<CourseCollectionList>> setCourseCollectionData(int curPage) {
        // Each call builds a new Request from the page number alone, and nothing is kept between
        // calls.
        return Request.<ResponseJson<CourseCollectionList>>builder()
                .addBody("curPage", curPage)
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_course_collection_list)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .setToJsonType(new TypeToken<ResponseJson<CourseCollectionList>>() {
                }.getType())
                .requestPI();
    }
}
