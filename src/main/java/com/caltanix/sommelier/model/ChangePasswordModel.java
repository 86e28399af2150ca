/*
 * Sends a password change in which each password is transformed before it leaves the device. The
 * old and new passwords go out as MD5 digests, while originalPassword and a second copy of the old
 * password go through AES.toAesPwd. As a result the old password appears twice in the body, in two
 * different forms, and originalPassword appears only in its AES form.
 */
package com.caltanix.sommelier.model;

import com.biz.app.base.BaseModel;
import com.biz.app.util.AES;
import com.biz.http.Request;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.biz.http.util.MD5;
import com.google.gson.reflect.TypeToken;
import com.caltanix.sommelier.R;

import rx.Observable;

public class ChangePasswordModel extends BaseModel {

    public static Observable<ResponseJson<String>> setPassword(String oldPassword, String newPassword, String
            originalPassword) {
        // Uses four keys built from three arguments, with oldPassword feeding both the MD5
        // oldPassword field and the AES originalOldPassword field; the reply is parsed as a
        // String.
        return Request.<ResponseJson<String>>builder()
                .addBody("oldPassword", MD5.toMD5(oldPassword))
                .addBody("newPassword", MD5.toMD5(newPassword))
                .addBody("originalPassword", AES.toAesPwd(originalPassword))
                .addBody("originalOldPassword", AES.toAesPwd(oldPassword))
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_change_password)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .setToJsonType(new TypeToken<ResponseJson<String>>() {
                }.getType())
                .requestPI();
    }
}
