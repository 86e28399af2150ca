// Part of the stand-in for the app's own server: the login and payment passwords (api_change_password,
// api_users_check_password, api_checkset_password, api_setting_pay_password, api_update_pay_password),
// the bound phone (api_change_mobile) and the static check by which other areas take the payment password.
package apiserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Passwords come and are kept as the MD5 hex of the plain text: the login password in the user's
 * "password", the payment password in "payPassword" (absent until the user sets one).
 */
final class SecurityApi {

    static void register(ApiServer server) {
        ApiData data = server.data;

        // body: oldPassword, newPassword (MD5 hex), originalPassword and originalOldPassword (AES, not needed here)
        server.handle("/api/change_password", (userId, body, query) -> {
            JsonObject user = data.user(userId);
            if (user == null) {
                return ApiServer.fail(UserApi.NOT_LOGGED_IN);
            }
            String newPassword = ApiData.string(body, "newPassword");
            if (!matches(ApiData.string(body, "oldPassword"), ApiData.string(user, "password"))) {
                return ApiServer.fail("原密码错误");
            }
            if (newPassword == null || newPassword.isEmpty()) {
                return ApiServer.fail("请输入新密码");
            }
            user.addProperty("password", newPassword.toLowerCase());
            return ApiServer.ok(new JsonPrimitive("密码修改成功"));
        });

        // body: password (MD5 hex): whether it is the user's login password
        server.handle("/api/users_check_password", (userId, body, query) -> {
            JsonObject user = data.user(userId);
            if (user == null) {
                return ApiServer.fail(UserApi.NOT_LOGGED_IN);
            }
            return matches(ApiData.string(body, "password"), ApiData.string(user, "password"))
                    ? ApiServer.ok(new JsonPrimitive(true)) : ApiServer.fail("密码错误");
        });

        // body: mobile (the new one), smsCode (sent to it by api_sms_send with action CHANGE_MOBILE)
        server.handle("/api/change_mobile", (userId, body, query) -> {
            JsonObject user = data.user(userId);
            if (user == null) {
                return ApiServer.fail(UserApi.NOT_LOGGED_IN);
            }
            String mobile = ApiData.string(body, "mobile");
            if (!RegisterApi.validMobile(mobile)) {
                return ApiServer.fail("手机号码格式不正确");
            }
            if (mobile.equals(ApiData.string(user, "mobile"))) {
                return ApiServer.fail("新手机号与原手机号相同");
            }
            if (data.find("users", "mobile", mobile) != null) {
                return ApiServer.fail("该手机号已被其他账号使用");
            }
            JsonObject sms = RegisterApi.smsCode(data, mobile, RegisterApi.CHANGE_MOBILE, ApiData.string(body, "smsCode"));
            if (sms == null) {
                return ApiServer.fail("验证码错误");
            }
            sms.addProperty("used", true);
            user.addProperty("mobile", mobile);
            return ApiServer.ok(new JsonPrimitive("修改成功"));
        });

        // StatusInfo: addStatus 1 when the user has a payment password, 0 when not
        server.handle("/api/checkset_password", (userId, body, query) -> {
            JsonObject user = data.user(userId);
            if (user == null) {
                return ApiServer.fail(UserApi.NOT_LOGGED_IN);
            }
            JsonObject status = new JsonObject();
            status.addProperty("addStatus", user.has("payPassword") ? 1 : 0);
            return ApiServer.ok(status);
        });

        // body: newPassword (MD5 hex); only for a user without one
        server.handle("/api/setting_pay_password", (userId, body, query) -> {
            JsonObject user = data.user(userId);
            if (user == null) {
                return ApiServer.fail(UserApi.NOT_LOGGED_IN);
            }
            String newPassword = ApiData.string(body, "newPassword");
            if (user.has("payPassword")) {
                return ApiServer.fail("支付密码已设置");
            }
            if (newPassword == null || newPassword.isEmpty()) {
                return ApiServer.fail("请输入支付密码");
            }
            user.addProperty("payPassword", newPassword.toLowerCase());
            return ApiServer.ok(new JsonPrimitive(true));
        });

        // body: oldPassword, newPassword (MD5 hex)
        server.handle("/api/update_pay_password", (userId, body, query) -> {
            JsonObject user = data.user(userId);
            if (user == null) {
                return ApiServer.fail(UserApi.NOT_LOGGED_IN);
            }
            String newPassword = ApiData.string(body, "newPassword");
            if (!user.has("payPassword")) {
                return ApiServer.fail("请先设置支付密码");
            }
            if (!payPasswordRight(user, ApiData.string(body, "oldPassword"))) {
                return ApiServer.fail("原支付密码错误");
            }
            if (newPassword == null || newPassword.isEmpty()) {
                return ApiServer.fail("请输入新密码");
            }
            user.addProperty("payPassword", newPassword.toLowerCase());
            return ApiServer.ok(new JsonPrimitive(true));
        });
    }

    /**
     * Whether md5 (the MD5 hex that the app sends) is the user's payment password; false while none is set.
     */
    static boolean payPasswordRight(JsonObject user, String md5) {
        return matches(md5, ApiData.string(user, "payPassword"));
    }

    private static boolean matches(String md5, String kept) {
        return md5 != null && kept != null && md5.equalsIgnoreCase(kept);
    }
}
