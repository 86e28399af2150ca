/*
 * Uploads a banquet schema, made up of photos, a description and an amount, to one shared endpoint
 * through two overloads of setUpLoad. The four-argument overload also posts schemaId, while the
 * three-argument one leaves that key out of the body entirely. Both attach the current user id and
 * parse the reply as ResponseJson<Boolean>.
 */
package com.caltanix.sommelier.model;

import com.biz.app.base.BaseModel;
import com.biz.http.Request;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.google.gson.reflect.TypeToken;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.UserInfo;

import java.util.List;

import rx.Observable;

public class BanquetschemaInfoModel extends BaseModel {

    /**
     * Same body as the three-argument overload plus schemaId; photos is posted as a list of
     * strings and amount as an int.
     */
    public static Observable<ResponseJson<Boolean>> setUpLoad(List<String> photos, String description, int amount,
                                                              long schemaId) {
        return Request.<ResponseJson<Boolean>>builder()
                .addBody("photos", photos)
                .addBody("description", description)
                .addBody("amount", amount)
                .addBody("schemaId", schemaId)
                .url(R.string.api_banquetschema)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<Boolean>>() {
                }.getType())
                .requestPI();
    }


    /**
     * Omits schemaId entirely rather than sending 0 or null, so the server gets no schema
     * reference from this overload.
     */
    public static Observable<ResponseJson<Boolean>> setUpLoad(List<String> photos, String description, int amount) {
        return Request.<ResponseJson<Boolean>>builder()
                .addBody("photos", photos)
                .addBody("description", description)
                .addBody("amount", amount)
                .url(R.string.api_banquetschema)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<Boolean>>() {
                }.getType())
                .requestPI();
    }

}
