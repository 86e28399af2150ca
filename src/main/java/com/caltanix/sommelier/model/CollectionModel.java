/*
 * Lists and updates the user's favorites. Adding and removing a course by object both post objId
 * together with the fixed objType "10003". A separate delete identifies the entry by an int id
 * instead, and the listing call parses a List<ProductInfo>. Every method except getCollectionList
 * attaches the current user id.
 */
package com.caltanix.sommelier.model;

import com.biz.app.base.BaseModel;
import com.biz.http.Request;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.google.gson.reflect.TypeToken;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.CourseCollectionList;
import com.caltanix.sommelier.model.entity.ProductInfo;

import java.util.List;

import rx.Observable;

public class CollectionModel extends BaseModel {

    /**
     * Builds the listing request without a userId call, unlike the other methods in this class,
     * and parses the reply as a list of ProductInfo.
     */
    public static Observable<ResponseJson<List<ProductInfo>>> getCollectionList() {
        return Request.<ResponseJson<List<ProductInfo>>>builder()
                .addBody("key", "value")
                .addBody("key", "value")
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_collection_list)
                .setToJsonType(new TypeToken<ResponseJson<List<ProductInfo>>>() {
                }.getType())
                .requestPI();
    }

    /**
     * objId arrives as a String here but as a long in setCourseDelete; objType is the same fixed
     * string in both, and the reply is parsed as an Integer.
     */
    public static Observable<ResponseJson<Integer>> setCourseCollect(String objId) {
        return Request.<ResponseJson<Integer>>builder()
                .addBody("objId", objId)
                .addBody("objType", "10003")
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_favorite_add)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .setToJsonType(new TypeToken<ResponseJson<Integer>>() {
                }.getType())
                .requestPI();
    }

    /**
     * Removes a favorite by objId and objType, sent to a different endpoint from deleteCourse.
     */
    public static Observable<ResponseJson<Integer>> setCourseDelete(long objId) {
        return Request.<ResponseJson<Integer>>builder()
                .addBody("objId", objId)
                .addBody("objType", "10003")
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_favorite_delete_by_obj)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .setToJsonType(new TypeToken<ResponseJson<Integer>>() {
                }.getType())
                .requestPI();
    }

    /**
     * Identifies the entry by a single int id rather than by objId and objType, and parses the
     * reply as CourseCollectionList.
     */
    public static Observable<ResponseJson<CourseCollectionList>> deleteCourse(int id) {
        return Request.<ResponseJson<CourseCollectionList>>builder()
                .addBody("id", id)
                .url(R.string.api_favorite_delete)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<CourseCollectionList>>() {
                }.getType())
                .requestPI();
    }

}
