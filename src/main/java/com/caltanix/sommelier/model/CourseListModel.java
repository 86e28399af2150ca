/*
 * Loads one page of the course list for a given rank and the current user, parsing the reply as
 * SommelierRankInfo.
 */
package com.caltanix.sommelier.model;

import com.biz.app.base.BaseModel;
import com.biz.http.Request;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.google.gson.reflect.TypeToken;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.SommelierRankInfo;

import rx.Observable;

public class CourseListModel extends BaseModel {

    /**
     * 描述: 课堂列表
     * @param rank 课程等级rank
     * @param page 加载第几页
     * @return 课堂列表
     */
    public static Observable<ResponseJson<SommelierRankInfo>> getCourseList(int rank, int page) {
        // The page argument goes into the body under the key curPage, not page, which is the same
        // key the other paged requests use.
        return Request.<ResponseJson<SommelierRankInfo>>builder()
                .addBody("rank", rank)
                .addBody("curPage", page)
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_course_list_info)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .setToJsonType(new TypeToken<ResponseJson<SommelierRankInfo>>() {
                }.getType())
                .requestPI();
    }
}
