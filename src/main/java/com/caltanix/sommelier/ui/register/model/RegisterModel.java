/*
 * Builds the POST requests for the registration steps: sign-up, password reset, option list,
 * profile, photo and qualifications. Each call sets body fields, an endpoint string resource and a
 * Gson TypeToken naming the ResponseJson type to parse, and requestPI returns the Observable.
 * Every call except register, resetPassword and fetchFavorList reads the user id from the
 * UserModel singleton when it builds the request, so those need a stored user first. register
 * stores the returned user through handleUserInfoResponse.
 */
package com.caltanix.sommelier.ui.register.model;

import com.biz.app.base.BaseModel;
import com.biz.app.entity.Qualification;
import com.biz.app.util.AES;
import com.biz.http.Request;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.biz.http.util.MD5;
import com.google.gson.reflect.TypeToken;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.UserModel;
import com.caltanix.sommelier.model.entity.FavorInfo;
import com.caltanix.sommelier.model.entity.UserInfo;

import java.util.List;

import rx.Observable;

public class RegisterModel extends BaseModel {

    public static Observable<ResponseJson<UserInfo>> register(final String channelType, final String mobile,
                                                              final String password, final String smsCode,
                                                              final String inviterCode) {
        // The password goes out twice, once as an MD5 hash and once in AES form, the same as in
        // resetPassword. The map step stores the user before subscribers see the response.
        return Request.<ResponseJson<UserInfo>>builder()
                .addBody("mobile", mobile)
                .addBody("password", MD5.toMD5(password))
                .addBody("originalPassword", AES.toAesPwd(password))
                .addBody("smsCode", smsCode)
                .addBody("inviterCode", inviterCode)
                .addBody("channelType", channelType)
                .restMethod(RestMethodEnum.REST_POST).url(R.string.api_user_register)
                .setToJsonType(new TypeToken<ResponseJson<UserInfo>>() {
                }.getType())
                .requestPI()
                .map(RegisterModel::handleUserInfoResponse);
    }

    /**
     * Only an OK response updates the UserModel singleton; the response is returned unchanged in
     * every case.
     */
    private static ResponseJson<UserInfo> storeUserInfo(ResponseJson<UserInfo> response) {
        if (response.isOk()) {
            UserInfo info = response.data;
            UserModel.getInstance().setUserInfo(info);
        }
        return response;
    }

    public static Observable<ResponseJson<Object>> resetPassword(final String mobile,
                                                                 final String password, final String smsCode) {
        return Request.<ResponseJson<Object>>builder()
                .addBody("mobile", mobile)
                .addBody("password", MD5.toMD5(password))
                .addBody("originalPassword", AES.toAesPwd(password))
                .addBody("smsCode", smsCode)
                .restMethod(RestMethodEnum.REST_POST).url(R.string.api_reset_password)
                .setToJsonType(new TypeToken<ResponseJson<Object>>() {
                }.getType())
                .requestPI();
    }


    public static Observable<ResponseJson<FavorInfo>> fetchFavorList() {

        // No body fields are sent, only the method, the endpoint and the response type.
        return Request.<ResponseJson<FavorInfo>>builder().
                restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_favor_list)
                .setToJsonType(new TypeToken<ResponseJson<FavorInfo>>() {
                }.getType())
                .requestPI();
    }


    public static Observable<ResponseJson<Object>> submitUserInfo(final UserInfo userInfo) {

        // iconpath is sent empty here because the photo goes separately through submitPhoto. The
        // user id is read when this method runs, not when the request is subscribed.
        return Request.<ResponseJson<Object>>builder()
                .addBody("realname", userInfo.getRealname())
                .addBody("iconpath", "")
                .addBody("remark", userInfo.getRemark())
                .addBody("username", userInfo.getUsername())
                .addBody("bloodType", userInfo.getBloodType())
                .addBody("stature", Integer.valueOf(userInfo.getStature()))
                .addBody("idCard", userInfo.getIdCard())
                .addBody("weight", Integer.valueOf(userInfo.getWeight()))
                .addBody("talents", userInfo.getTalents())
                .addBody("birthday", userInfo.getBirthday())
                .userId(UserModel.getInstance().getUserInfo().getId())
                .addBody("excellentParts", userInfo.getExcellentParts())
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_user_register_info)
                .setToJsonType(new TypeToken<ResponseJson<Object>>() {
                }.getType())
                .requestPI();
    }


    public static Observable<ResponseJson<Object>> submitPhoto(final String photoUrl) {

        // Sends only the photo URL and the current user's id.
        return Request.<ResponseJson<Object>>builder()
                .addBody("iconpath", photoUrl)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_user_register_photo_info)
                .setToJsonType(new TypeToken<ResponseJson<Object>>() {
                }.getType())
                .requestPI();
    }


    public static Observable<ResponseJson<List<Qualification>>> fetchQualifications() {

        // Asks for the current user's qualification list; no body fields are sent.
        return Request.<ResponseJson<List<Qualification>>>builder()
                .userId(UserModel.getInstance().getUserInfo().getId())
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_user_register_qualifications)
                .setToJsonType(new TypeToken<ResponseJson<List<Qualification>>>() {
                }.getType())
                .requestPI();
    }

    public static Observable<ResponseJson<List<Qualification>>> submitQualifications(List<Qualification> qualifications) {

        // Sends the whole list under "items", and the reply is parsed back as a list of the same
        // type.
        return Request.<ResponseJson<List<Qualification>>>builder()
                .addBody("items", qualifications)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_user_register_commit_qualifications)
                .setToJsonType(new TypeToken<ResponseJson<List<Qualification>>>() {
                }.getType())
                .requestPI();
    }

    /**
     * Public entry used as the map function in register; it only forwards to storeUserInfo.
     */
    public static ResponseJson<UserInfo> handleUserInfoResponse(ResponseJson<UserInfo> userInfo) {
        return storeUserInfo(userInfo);
    }


}
