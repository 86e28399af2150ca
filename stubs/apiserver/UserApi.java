// Part of the stand-in for the app's own server: the user endpoints (api_user_login,
// api_user_auto_login, api_user_home_page), answered with the user's UserInfo (api_user_info: ProfileApi).
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class UserApi {

    static final String NOT_LOGGED_IN = "请先登录";

    static void register(ApiServer server) {
        ApiData data = server.data;

        // body: mobile, password (MD5 hex of the plain password), originalPassword (AES, not needed here)
        server.handle("/api/user_login", (userId, body, query) -> {
            String mobile = ApiData.string(body, "mobile");
            String password = ApiData.string(body, "password");
            if (mobile == null || mobile.isEmpty()) {
                return ApiServer.fail("请输入手机号");
            }
            if (password == null || password.isEmpty()) {
                return ApiServer.fail("请输入密码");
            }
            JsonObject user = data.find("users", "mobile", mobile);
            if (user == null) {
                return ApiServer.fail("该手机号尚未注册");
            }
            if (!password.equalsIgnoreCase(user.get("password").getAsString())) {
                return ApiServer.fail("密码错误");
            }
            return ApiServer.ok(userInfo(server, user));
        });

        server.handle("/api/user_auto_login", (userId, body, query) -> {
            JsonObject user = data.user(userId);
            return user == null ? ApiServer.fail(NOT_LOGGED_IN) : ApiServer.ok(userInfo(server, user));
        });

        // the home card: the user's info with the menu grid and the banners
        server.handle("/api/user_home_page", (userId, body, query) -> {
            JsonObject user = data.user(userId);
            if (user == null) {
                return ApiServer.fail(NOT_LOGGED_IN);
            }
            JsonObject info = userInfo(server, user);
            info.add("menus", data.table("menus").deepCopy());
            JsonArray banners = data.table("banners").deepCopy();
            for (JsonElement banner : banners) {
                JsonObject object = banner.getAsJsonObject();
                object.addProperty("adLink", server.url(ApiData.string(object, "adLink")));
            }
            info.add("indexTopAdResources", banners);
            return ApiServer.ok(info);
        });
    }

    /**
     * The user's record without its passwords, with what its level gives: levelText, price (fen per two
     * hours) and, where the level asks for a course before the sommelier may work, needNextLevel and
     * nextLevelCourse (isBuy when the user has bought it).
     */
    static JsonObject userInfo(ApiServer server, JsonObject user) {
        JsonObject info = user.deepCopy();
        info.remove("password");
        info.remove("payPassword");
        JsonObject level = server.data.find("levels", "level", user.get("level").getAsInt());
        info.add("levelText", level.get("name"));
        info.add("price", level.get("price"));
        JsonElement courseId = level.get("nextCourseId");
        info.addProperty("needNextLevel", courseId != null);
        if (courseId != null) {
            JsonObject course = server.data.find("courses", "id", courseId.getAsLong()).deepCopy();
            course.addProperty("url", server.url(ApiData.string(course, "url")));
            course.addProperty("isBuy", user.getAsJsonArray("boughtCourses").contains(courseId));
            info.add("nextLevelCourse", course);
        }
        // the party packages that the sommelier offers
        info.add("services", SommelierApi.services(server.data, user.get("id").getAsLong()));
        return info;
    }
}
