/*
 * Fetches, adds and deletes banquet schemas for the current user through POST requests built by
 * the shared Request builder. Each call reads the user id from UserModel when it is invoked and
 * parses the reply through a Gson TypeToken into a ResponseJson. The paged predefined listing
 * takes a page number, the one-click add takes a list of schema ids, and the delete takes a single
 * id. The listing used for one-click add posts no body and is parsed as a single BanquetSchema.
 */
package com.caltanix.sommelier.model;

import com.biz.app.base.BaseModel;
import com.biz.http.Request;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.google.gson.reflect.TypeToken;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.BanquestBaseInfo;
import com.caltanix.sommelier.model.entity.BanquetSchema;
import com.caltanix.sommelier.model.entity.GroupDinnerDetails;

import java.util.List;

import rx.Observable;

public class BanquestSchemaModel extends BaseModel {

    /**
     * curPage is a boxed Integer and is posted as it arrives, with no default page applied here.
     */
    public static Observable<ResponseJson<BanquestBaseInfo>> getBanquestInfo(Integer curPage) {
        return Request.<ResponseJson<BanquestBaseInfo>>builder()
                .addBody("curPage", curPage)
                .url(R.string.api_banquetschema_predefined)
                .restMethod(RestMethodEnum.REST_POST)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .setToJsonType(new TypeToken<ResponseJson<BanquestBaseInfo>>() {
                }.getType())
                .requestPI();
    }


    /**
     * Posts the whole list of Long schema ids under one "schemas" key, so several schemas are
     * added in one request; the reply payload is left as a plain Object.
     */
    public static Observable<ResponseJson<Object>> getBanquetschemaOneclickadd(List<Long> schemas) {
        return Request.<ResponseJson<Object>>builder()
                .url(R.string.text_banquetschema_oneclickadd)
                .addBody("schemas", schemas)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<Object>>() {
                }.getType())
                .requestPI();
    }


    /**
     * Posts no body; the reply is parsed as one BanquetSchema object rather than a list.
     */
    public static Observable<ResponseJson<BanquetSchema>> getBanquestInfoOneKey() {
        return Request.<ResponseJson<BanquetSchema>>builder()
                .url(R.string.text_banquetschema_list)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<BanquetSchema>>() {
                }.getType())
                .requestPI();
    }


    /**
     * Posts the single long id of the schema to remove.
     */
    public static Observable<ResponseJson<Boolean>> deleteBanquest(long id) {
        return Request.<ResponseJson<Boolean>>builder()
                .addBody("id", id)
                .url(R.string.text_banquetschema_delschema)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<List<GroupDinnerDetails>>>() {
                }.getType())
                .requestPI();
    }


}
