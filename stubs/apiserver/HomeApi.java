// Part of the stand-in for the app's own server: the home screen's endpoints (api_user_switch_status,
// api_user_city_list, api_user_upload_location).
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class HomeApi {

    /** businessStatus of a sommelier who takes orders; -5 is off duty. */
    static final int ON_DUTY = 5;
    static final int OFF_DUTY = -5;

    static void register(ApiServer server) {
        ApiData data = server.data;

        // on duty or off duty, whichever the user is not; a sommelier whose level asks for a course
        // first, or whose account is not in order, can't go on duty
        server.handle("/api/user_switch_status", (userId, body, query) -> {
            JsonObject user = data.user(userId);
            if (user == null) {
                return ApiServer.fail(UserApi.NOT_LOGGED_IN);
            }
            boolean onDuty = user.get("businessStatus").getAsInt() == ON_DUTY;
            if (!onDuty && user.get("status").getAsInt() != 0) {
                return ApiServer.fail("账号状态异常，不能上岗");
            }
            if (!onDuty && data.find("levels", "level", user.get("level").getAsInt()).has("nextCourseId")) {
                return ApiServer.fail("请先完成升级课程");
            }
            user.addProperty("businessStatus", onDuty ? OFF_DUTY : ON_DUTY);
            JsonObject status = new JsonObject();
            status.add("businessStatus", user.get("businessStatus"));
            return ApiServer.ok(status);
        });

        // City: id, name, latitude, longitude (as text)
        server.handle("/api/user_city_list", (userId, body, query) -> data.user(userId) == null
                ? ApiServer.fail(UserApi.NOT_LOGGED_IN) : ApiServer.ok(data.table("cities").deepCopy()));

        // body: lat, lon; kept on the user (UserInfo latitude, longitude)
        server.handle("/api/user_upload_location", (userId, body, query) -> {
            JsonObject user = data.user(userId);
            if (user == null) {
                return ApiServer.fail(UserApi.NOT_LOGGED_IN);
            }
            JsonElement lat = body.get("lat"), lon = body.get("lon");
            if (lat == null || lon == null || lat.isJsonNull() || lon.isJsonNull()) {
                return ApiServer.fail("缺少经纬度");
            }
            if (Math.abs(lat.getAsDouble()) > 90 || Math.abs(lon.getAsDouble()) > 180) {
                return ApiServer.fail("经纬度不正确");
            }
            user.addProperty("latitude", lat.getAsDouble());
            user.addProperty("longitude", lon.getAsDouble());
            return ApiServer.ok(null);
        });
    }
}
