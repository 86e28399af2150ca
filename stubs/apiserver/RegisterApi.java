// Part of the stand-in for the app's own server: SMS codes, registration and its steps, the forgotten
// password, the profile's options, photos and certificates (api_sms_send, api_sms_validate,
// api_user_register, api_reset_password, api_reset_password_again, api_user_register_info,
// api_user_register_photo_info, api_user_register_qualifications,
// api_user_register_commit_qualifications, api_favor_list, api_user_option, api_user_upload_photo).
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

/**
 * Registration walks the user's status on: -19 (profile missing) after api_user_register, -18 (photo
 * missing) after the profile, -17 (training) after the photo, -10 (payout account) after the
 * certificates of the training step; BindApi ends it at 0.
 * <p>
 * Each SMS code sent is a row of the table "sms" (mobile, action, code), the newest last, as the phone
 * receives it. A code is valid for its mobile and action until a newer one of them is sent or the call
 * that it authorises (register, reset password) marks it "used".
 */
final class RegisterApi {

    static final String REGISTER = "REGISTER";
    static final String FORGOT_PASSWORD = "FORGOT_PASSWORD";
    static final String CHANGE_MOBILE = "CHANGE_MOBILE";

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(ApiServer server) {
        ApiData data = server.data;

        // body: mobile, action (REGISTER, FORGOT_PASSWORD, CHANGE_MOBILE), clientType
        server.handle("/api/sms_send", (userId, body, query) -> {
            String mobile = ApiData.string(body, "mobile");
            String action = ApiData.string(body, "action");
            if (!validMobile(mobile)) {
                return ApiServer.fail("手机号码格式不正确");
            }
            JsonObject owner = data.find("users", "mobile", mobile);
            if (REGISTER.equals(action)) {
                if (owner != null) {
                    return ApiServer.fail("该手机号已注册");
                }
            } else if (FORGOT_PASSWORD.equals(action)) {
                if (owner == null) {
                    return ApiServer.fail("该手机号尚未注册");
                }
            } else if (CHANGE_MOBILE.equals(action)) {
                if (owner != null && (userId == null || owner.get("id").getAsLong() != userId)) {
                    return ApiServer.fail("该手机号已被其他账号使用");
                }
            } else {
                return ApiServer.fail("短信类型不正确");
            }
            JsonObject sms = new JsonObject();
            sms.addProperty("mobile", mobile);
            sms.addProperty("action", action);
            sms.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
            data.table("sms").add(sms);
            return ApiServer.ok(new JsonPrimitive(true));
        });

        // body: mobile, smsCode, action
        server.handle("/api/sms_validate", (userId, body, query) -> {
            String mobile = ApiData.string(body, "mobile");
            if (!validMobile(mobile)) {
                return ApiServer.fail("手机号码格式不正确");
            }
            if (smsCode(data, mobile, ApiData.string(body, "action"), ApiData.string(body, "smsCode")) == null) {
                return ApiServer.fail("验证码错误");
            }
            return ApiServer.ok(new JsonPrimitive(true));
        });

        // body: mobile, password (MD5 hex), originalPassword, smsCode, inviterCode (optional), channelType
        server.handle("/api/user_register", (userId, body, query) -> {
            String mobile = ApiData.string(body, "mobile");
            String password = ApiData.string(body, "password");
            String inviterCode = ApiData.string(body, "inviterCode");
            if (!validMobile(mobile)) {
                return ApiServer.fail("手机号码格式不正确");
            }
            if (data.find("users", "mobile", mobile) != null) {
                return ApiServer.fail("该手机号已注册");
            }
            if (password == null || password.isEmpty()) {
                return ApiServer.fail("请输入密码");
            }
            JsonObject sms = smsCode(data, mobile, REGISTER, ApiData.string(body, "smsCode"));
            if (sms == null) {
                return ApiServer.fail("验证码错误");
            }
            JsonObject inviter = null;
            if (inviterCode != null && !inviterCode.isEmpty()) {
                inviter = data.find("users", "inviteCode", inviterCode);
                if (inviter == null) {
                    return ApiServer.fail("邀请码不存在");
                }
            }
            sms.addProperty("used", true);
            JsonObject user = new JsonObject();
            user.addProperty("id", data.nextId("users"));
            user.addProperty("mobile", mobile);
            user.addProperty("password", password.toLowerCase());
            user.addProperty("status", -19);
            user.addProperty("level", 0);
            user.addProperty("score", 0);
            user.addProperty("commentAmount", 0);
            user.addProperty("ordernum", 0);
            user.addProperty("businessStatus", -5);
            user.add("boughtCourses", new JsonArray());
            user.add("inviterId", inviter == null ? JsonNull.INSTANCE : inviter.get("id"));
            user.addProperty("channelType", ApiData.string(body, "channelType"));
            data.table("users").add(user);
            return ApiServer.ok(UserApi.userInfo(server, user));
        });

        // the forgotten password. body: mobile, password (MD5 hex), originalPassword, smsCode
        server.handle("/api/reset_password", (userId, body, query) -> {
            String mobile = ApiData.string(body, "mobile");
            String password = ApiData.string(body, "password");
            JsonObject user = mobile == null ? null : data.find("users", "mobile", mobile);
            if (user == null) {
                return ApiServer.fail("该手机号尚未注册");
            }
            if (password == null || password.isEmpty()) {
                return ApiServer.fail("请输入密码");
            }
            JsonObject sms = smsCode(data, mobile, FORGOT_PASSWORD, ApiData.string(body, "smsCode"));
            if (sms == null) {
                return ApiServer.fail("验证码错误");
            }
            sms.addProperty("used", true);
            user.addProperty("password", password.toLowerCase());
            return ApiServer.ok(new JsonPrimitive(true));
        });

        // a new payment password for the signed-in user. body: newPassword (MD5 hex)
        server.handle("/api/reset_password_again", (userId, body, query) -> {
            JsonObject user = data.user(userId);
            if (user == null) {
                return ApiServer.fail(UserApi.NOT_LOGGED_IN);
            }
            String newPassword = ApiData.string(body, "newPassword");
            if (newPassword == null || newPassword.isEmpty()) {
                return ApiServer.fail("请输入新密码");
            }
            user.addProperty("payPassword", newPassword.toLowerCase());
            // a new payment password unlocks paying (PayApi)
            user.remove("payPasswordErrors");
            user.remove("payLockedUntil");
            return ApiServer.ok(new JsonPrimitive(true));
        });

        // the talents and strong points (FavorInfo) that a profile picks from
        server.handle("/api/favor_list", (userId, body, query) -> ApiServer.ok(data.seed.getAsJsonObject("favors")));

        // the profile, at registration and when edited. body: realname, username, iconpath, idCard,
        // remark, bloodType, stature, weight, talents, excellentParts, birthday (at registration the
        // app sends the age there; with an ID card, birthday, age and gender come from its digits)
        server.handle("/api/user_register_info", (userId, body, query) -> {
            JsonObject user = data.user(userId);
            if (user == null) {
                return ApiServer.fail(UserApi.NOT_LOGGED_IN);
            }
            String realname = ApiData.string(body, "realname");
            String username = ApiData.string(body, "username");
            String idCard = ApiData.string(body, "idCard");
            if (realname == null || realname.trim().isEmpty()) {
                return ApiServer.fail("请填写真实姓名");
            }
            if (username == null || username.trim().isEmpty()) {
                return ApiServer.fail("请填写昵称");
            }
            LocalDate birthday = null;
            if (idCard != null && !idCard.isEmpty()) {
                birthday = birthdayOf(idCard);
                if (birthday == null) {
                    return ApiServer.fail("身份证号码不正确");
                }
            } else if (user.get("status").getAsInt() == -19) {
                return ApiServer.fail("请填写身份证号码");
            }
            for (String field : new String[]{"realname", "username", "remark", "bloodType", "stature", "weight",
                    "talents", "excellentParts"}) {
                JsonElement value = body.get(field);
                if (value != null && !value.isJsonNull()) {
                    user.add(field, value);
                }
            }
            String iconpath = ApiData.string(body, "iconpath");
            if (iconpath != null && !iconpath.isEmpty()) {
                user.addProperty("iconpath", iconpath);
            }
            if (birthday != null) {
                user.addProperty("idCard", idCard.toUpperCase());
                user.addProperty("birthday", birthday.format(DateTimeFormatter.ISO_LOCAL_DATE));
                user.addProperty("age", Period.between(birthday, LocalDate.now()).getYears());
                user.addProperty("gender", (idCard.charAt(16) - '0') % 2);
            } else if (ApiData.string(body, "birthday") != null) {
                // without an ID card the age that the form sends there is the age
                String age = ApiData.string(body, "birthday");
                if (age.matches("\\d{1,3}")) {
                    user.addProperty("age", Integer.parseInt(age));
                } else {
                    user.addProperty("birthday", age);
                }
            }
            step(user, -19, -18);
            return ApiServer.ok(JsonNull.INSTANCE);
        });

        // the registration photo. body: iconpath (the key of the uploaded image)
        server.handle("/api/user_register_photo_info", (userId, body, query) -> {
            JsonObject user = data.user(userId);
            if (user == null) {
                return ApiServer.fail(UserApi.NOT_LOGGED_IN);
            }
            String iconpath = ApiData.string(body, "iconpath");
            if (iconpath == null || iconpath.isEmpty()) {
                return ApiServer.fail("请上传照片");
            }
            user.addProperty("iconpath", iconpath);
            step(user, -18, -17);
            return ApiServer.ok(JsonNull.INSTANCE);
        });

        // the certificates (Qualification: desc, path, status): one row for each kind of the table
        // "qualifications", with what the user uploaded of it
        server.handle("/api/user_register_qualifications", (userId, body, query) -> {
            JsonObject user = data.user(userId);
            return user == null ? ApiServer.fail(UserApi.NOT_LOGGED_IN) : ApiServer.ok(qualifications(data, user));
        });

        // body: items, the list as shown with the paths of new uploads; a new or changed photo waits for
        // review (status 0). At the training step, certificates stand for the exam.
        server.handle("/api/user_register_commit_qualifications", (userId, body, query) -> {
            JsonObject user = data.user(userId);
            if (user == null) {
                return ApiServer.fail(UserApi.NOT_LOGGED_IN);
            }
            JsonElement items = body.get("items");
            if (items == null || !items.isJsonArray()) {
                return ApiServer.fail("请上传证书照片");
            }
            JsonArray kept = user.has("qualifications") ? user.getAsJsonArray("qualifications") : new JsonArray();
            boolean uploaded = false;
            for (JsonElement element : items.getAsJsonArray()) {
                JsonObject item = element.getAsJsonObject();
                String desc = ApiData.string(item, "desc");
                String path = ApiData.string(item, "path");
                if (path == null || path.isEmpty()) {
                    continue;
                }
                if (desc == null || find(data.table("qualifications"), "desc", desc) == null) {
                    return ApiServer.fail("证书类型不正确");
                }
                JsonObject own = find(kept, "desc", desc);
                if (own == null) {
                    own = new JsonObject();
                    own.addProperty("desc", desc);
                    kept.add(own);
                }
                if (!path.equals(ApiData.string(own, "path"))) {
                    own.addProperty("path", path);
                    own.addProperty("status", 0);
                }
                uploaded = true;
            }
            if (!uploaded) {
                return ApiServer.fail("请上传证书照片");
            }
            user.add("qualifications", kept);
            step(user, -17, -10);
            return ApiServer.ok(qualifications(data, user));
        });

        // 我的隐私: the user's privacy options (UserOption names none yet; an empty object when unset)
        server.handle("/api/user_option", (userId, body, query) -> {
            JsonObject user = data.user(userId);
            if (user == null) {
                return ApiServer.fail(UserApi.NOT_LOGGED_IN);
            }
            return ApiServer.ok(user.has("options") ? user.get("options") : new JsonObject());
        });

        // the user's photos. body: photos (keys of uploaded images, at most 9); answers the kept list
        server.handle("/api/user_upload_photo", (userId, body, query) -> {
            JsonObject user = data.user(userId);
            if (user == null) {
                return ApiServer.fail(UserApi.NOT_LOGGED_IN);
            }
            JsonElement photos = body.get("photos");
            if (photos == null || !photos.isJsonArray() || photos.getAsJsonArray().size() == 0) {
                return ApiServer.fail("请上传照片");
            }
            if (photos.getAsJsonArray().size() > 9) {
                return ApiServer.fail("最多上传9张照片");
            }
            user.add("photos", photos.deepCopy());
            return ApiServer.ok(photos);
        });
    }

    static boolean validMobile(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * The newest code sent to mobile for action, when it is code and not used; else null.
     */
    static JsonObject smsCode(ApiData data, String mobile, String action, String code) {
        JsonArray sent = data.table("sms");
        for (int i = sent.size() - 1; i >= 0; i--) {
            JsonObject sms = sent.get(i).getAsJsonObject();
            if (sms.get("mobile").getAsString().equals(mobile) && sms.get("action").getAsString().equals(action)) {
                return sms.get("code").getAsString().equals(code) && !sms.has("used") ? sms : null;
            }
        }
        return null;
    }

    /**
     * A registering user at status from goes on to status to; other users keep theirs.
     */
    static void step(JsonObject user, int from, int to) {
        if (user.get("status").getAsInt() == from) {
            user.addProperty("status", to);
        }
    }

    /**
     * The birth date of a mainland ID card number (17 digits and a check character, GB 11643), or null
     * when the number is not one.
     */
    private static LocalDate birthdayOf(String idCard) {
        if (!idCard.matches("\\d{17}[\\dXx]")) {
            return null;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * weights[i];
        }
        if (Character.toUpperCase(idCard.charAt(17)) != "10X98765432".charAt(sum % 11)) {
            return null;
        }
        try {
            LocalDate birthday = LocalDate.parse(idCard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return birthday.isAfter(LocalDate.now()) ? null : birthday;
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static JsonArray qualifications(ApiData data, JsonObject user) {
        JsonArray own = user.has("qualifications") ? user.getAsJsonArray("qualifications") : new JsonArray();
        JsonArray list = new JsonArray();
        for (JsonElement kind : data.table("qualifications")) {
            String desc = kind.getAsJsonObject().get("desc").getAsString();
            JsonObject uploaded = find(own, "desc", desc);
            if (uploaded != null) {
                list.add(uploaded.deepCopy());
            } else {
                // none uploaded: no path, and a status that shows neither review nor refusal
                JsonObject row = new JsonObject();
                row.addProperty("desc", desc);
                row.addProperty("status", -1);
                list.add(row);
            }
        }
        return list;
    }

    private static JsonObject find(JsonArray rows, String field, String value) {
        for (JsonElement row : rows) {
            if (value.equals(ApiData.string(row.getAsJsonObject(), field))) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }
}
