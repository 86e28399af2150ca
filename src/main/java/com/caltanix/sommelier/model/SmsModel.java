/*
 * Sends and validates SMS verification codes for registration, password recovery and mobile-number
 * changes. Every call is a POST to one of two endpoints, api_sms_send or api_sms_validate, and the
 * action field selects the scenario. The methods differ in the optional parts they add: some
 * include clientType, and only changePhoneSendSms, getAutoCode and isValidateAutoCode attach the
 * current user's id. The other methods never read UserModel at all.
 */
package com.caltanix.sommelier.model;

import com.biz.app.base.BaseModel;
import com.biz.http.Request;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.google.gson.reflect.TypeToken;
import com.caltanix.sommelier.R;

import rx.Observable;

public class SmsModel extends BaseModel {
    /**
     * Action values select the SMS scenario on both endpoints; the send and validate methods for
     * one scenario share the same constant.
     */
    public static final String ACTION_REGISTER = "REGISTER";
    public static final String ACTION_FORGOT_PASSWORD = "FORGOT_PASSWORD";
    public static final String ACTION_CHANGE_MOBILE = "CHANGE_MOBILE";
    /**
     * Despite the ACTION_ prefix, this value is sent under clientType rather than action, except
     * in IsValidateCode.
     */
    public static final String ACTION_CLIENT_TYPE = "sommelier";

    /**
     * The builder is typed ResponseJson<Boolean>, but the method returns raw ResponseJson, so
     * callers lose the Boolean type on data.
     */
    public static Observable<ResponseJson> registerSendSms(String phone) {
        return Request.<ResponseJson<Boolean>>builder()
                .addBody("mobile", phone)
                .addBody("action", ACTION_REGISTER)
                .addBody("clientType", ACTION_CLIENT_TYPE)
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_sms_send)
                .setToJsonType(new TypeToken<ResponseJson<Boolean>>() {
                }.getType())
                .requestPI();
    }

    /**
     * Same body as registerSendSms but with ACTION_FORGOT_PASSWORD, and typed as
     * ResponseJson<Boolean>. No user id is attached, so it does not depend on a stored user.
     */
    public static Observable<ResponseJson<Boolean>> forgotPasswordSendSms(String phone) {
        return Request.<ResponseJson<Boolean>>builder()
                .addBody("mobile", phone)
                .addBody("action", ACTION_FORGOT_PASSWORD)
                .addBody("clientType", ACTION_CLIENT_TYPE)
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_sms_send)
                .setToJsonType(new TypeToken<ResponseJson<Boolean>>() {
                }.getType())
                .requestPI();
    }

    /**
     * Validates a registration code by posting the mobile, smsCode, action and clientType
     * together.
     */
    public static Observable<ResponseJson<Boolean>> registerSmsValidate(String phone, String code) {
        return Request.<ResponseJson<Boolean>>builder()
                .addBody("mobile", phone)
                .addBody("smsCode", code)
                .addBody("action", ACTION_REGISTER)
                .addBody("clientType", ACTION_CLIENT_TYPE)
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_sms_validate)
                .setToJsonType(new TypeToken<ResponseJson<Boolean>>() {
                }.getType())
                .requestPI();
    }

    /**
     * Unlike registerSmsValidate, this omits clientType, so only mobile, smsCode and action reach
     * the server.
     */
    public static Observable<ResponseJson<Boolean>> forgotPasswordSmsValidate(String phone, String code) {
        return Request.<ResponseJson<Boolean>>builder()
                .addBody("mobile", phone)
                .addBody("smsCode", code)
                .addBody("action", ACTION_FORGOT_PASSWORD)
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_sms_validate)
                .setToJsonType(new TypeToken<ResponseJson<Boolean>>() {
                }.getType())
                .requestPI();
    }

    /**
     * Same shape as forgotPasswordSmsValidate but with ACTION_CHANGE_MOBILE; it sends no
     * clientType and no user id.
     */
    public static Observable<ResponseJson<Boolean>> changeMobileSmsValidate(String mobile, String code) {
        return Request.<ResponseJson<Boolean>>builder()
                .addBody("mobile", mobile)
                .addBody("smsCode", code)
                .addBody("action", ACTION_CHANGE_MOBILE)
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_sms_validate)
                .setToJsonType(new TypeToken<ResponseJson<Boolean>>() {
                }.getType())
                .requestPI();
    }

    /**
     * 修改手机号获取验证码
     */
    public static Observable<ResponseJson<Boolean>> changeMobileSendSms(String mobile) {
        // Requests a change-mobile code without clientType or user id. changePhoneSendSms is the
        // variant that adds both and reads data as a String.
        return Request.<ResponseJson<Boolean>>builder()
                .addBody("mobile", mobile)
                .addBody("action", ACTION_CHANGE_MOBILE)
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_sms_send)
                .setToJsonType(new TypeToken<ResponseJson<Boolean>>() {
                }.getType())
                .requestPI();
    }

    /**
     * 修改手机号获取验证码
     */
    public static Observable<ResponseJson<String>> changePhoneSendSms(String mobile) {
        // Adds clientType and the current user's id to the change-mobile send, and reads data as a
        // String instead of a Boolean.
        return Request.<ResponseJson<String>>builder()
                .addBody("mobile", mobile)
                .addBody("action", ACTION_CHANGE_MOBILE)
                .addBody("clientType", ACTION_CLIENT_TYPE)
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_sms_send)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .setToJsonType(new TypeToken<ResponseJson<String>>() {
                }.getType())
                .requestPI();
    }

    //校验验证码
    public static Observable<ResponseJson<Boolean>> IsValidateCode(String mobile, String code) {
        // Here the action field carries ACTION_CLIENT_TYPE rather than one of the scenario
        // constants, and no clientType field is sent.
        return Request.<ResponseJson<Boolean>>builder()
                .addBody("mobile", mobile)
                .addBody("action", ACTION_CLIENT_TYPE)
                .addBody("smsCode", code)
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_sms_validate)
                .setToJsonType(new TypeToken<ResponseJson<Boolean>>() {
                }.getType())
                .requestPI();
    }

    /**
     * 自动获取验证码
     */
    public static Observable<ResponseJson<String>> getAutoCode(String mobile) {
        // Posts a forgot-password send with clientType and the current user id attached, and reads
        // data as a String.
        return Request.<ResponseJson<String>>builder()
                .addBody("mobile", mobile)
                .addBody("action", ACTION_FORGOT_PASSWORD)
                .addBody("clientType", ACTION_CLIENT_TYPE)
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_sms_send)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .setToJsonType(new TypeToken<ResponseJson<String>>() {
                }.getType())
                .requestPI();
    }

    /**
     * 校验自动获取的验证码
     */
    public static Observable<ResponseJson<Object>> isValidateAutoCode(String mobile, String code) {
        // Validates with ACTION_FORGOT_PASSWORD and the user id but without clientType, and leaves
        // data untyped as Object.
        return Request.<ResponseJson<Object>>builder()
                .addBody("mobile", mobile)
                .addBody("action", ACTION_FORGOT_PASSWORD)
                .addBody("smsCode", code)
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_sms_validate)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .setToJsonType(new TypeToken<ResponseJson<Object>>() {
                }.getType())
                .requestPI();
    }


}
