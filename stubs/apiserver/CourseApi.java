// Part of the stand-in for the app's own server: the training courses. The course list of a level with
// the level and the next one (api_course_list_info: SommelierRankInfo), a course's detail
// (api_collec_detail: CoursesDetails) and the caller's collected courses (api_course_collection_list:
// CourseCollectionList), from seed.json's courses, levels and favorites (objType 10003).
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A course's rank is the level that it trains for; a level's courseId is the course that leads up to
 * it. A sommelier of level r sees the courses up to rank r + 1 and may buy those that are on sale
 * (isCanBuy in the seed) and not yet bought. Lists are paged by curPage (from 1), PAGE_SIZE a page,
 * the newest first; a page past the end is empty.
 */
final class CourseApi {

    static final int PAGE_SIZE = 10;
    static final String TYPE_COURSE = "10003";

    static void register(ApiServer server) {
        ApiData data = server.data;

        // body: rank (the caller's level), curPage
        server.handle("/api/course_list_info", (userId, body, query) -> {
            JsonObject user = data.user(userId);
            if (user == null) {
                return ApiServer.fail(UserApi.NOT_LOGGED_IN);
            }
            int rank = body.has("rank") ? body.get("rank").getAsInt() : user.get("level").getAsInt();
            int curPage = body.has("curPage") ? body.get("curPage").getAsInt() : 1;
            JsonObject level = data.find("levels", "level", rank);
            if (level == null) {
                return ApiServer.fail("等级不存在");
            }
            if (curPage < 1) {
                return ApiServer.fail("页码错误");
            }
            List<JsonObject> courses = new ArrayList<>();
            for (JsonElement row : data.table("courses")) {
                if (row.getAsJsonObject().get("rank").getAsInt() <= rank + 1) {
                    courses.add(course(server, user, row.getAsJsonObject()));
                }
            }
            courses.sort(Comparator.comparingLong((JsonObject course) -> course.get("createTime").getAsLong()).reversed());
            JsonObject page = new JsonObject();
            page.addProperty("curPage", curPage);
            page.add("items", pageOf(courses, curPage));
            JsonArray ranks = new JsonArray();
            ranks.add(rank(server, user, level));
            JsonObject next = data.find("levels", "level", rank + 1);
            if (next != null) {
                ranks.add(rank(server, user, next));
            }
            JsonObject info = new JsonObject();
            info.add("page", page);
            info.add("sommelierRank", ranks);
            info.addProperty("isTop", next == null);
            return ApiServer.ok(info);
        });

        // body: rank (the caller's level), courseId
        server.handle("/api/collec_detail", (userId, body, query) -> {
            JsonObject user = data.user(userId);
            if (user == null) {
                return ApiServer.fail(UserApi.NOT_LOGGED_IN);
            }
            JsonObject row = data.find("courses", "id", ApiData.string(body, "courseId"));
            if (row == null) {
                return ApiServer.fail("课程不存在");
            }
            int rank = body.has("rank") ? body.get("rank").getAsInt() : user.get("level").getAsInt();
            JsonObject course = course(server, user, row);
            course.addProperty("isCanBuy", row.get("isCanBuy").getAsBoolean() && !course.get("isBuy").getAsBoolean()
                    && row.get("rank").getAsInt() <= rank + 1);
            return ApiServer.ok(course);
        });

        // body: curPage. The caller's collected courses, the newest collected first
        server.handle("/api/course_collection_list", (userId, body, query) -> {
            JsonObject user = data.user(userId);
            if (user == null) {
                return ApiServer.fail(UserApi.NOT_LOGGED_IN);
            }
            int curPage = body.has("curPage") ? body.get("curPage").getAsInt() : 1;
            if (curPage < 1) {
                return ApiServer.fail("页码错误");
            }
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement row : data.table("favorites")) {
                JsonObject favorite = row.getAsJsonObject();
                if (favorite.get("userId").equals(user.get("id")) && TYPE_COURSE.equals(ApiData.string(favorite, "objType"))) {
                    JsonObject course = data.find("courses", "id", favorite.get("objId").getAsLong());
                    JsonObject item = new JsonObject();
                    item.add("objId", favorite.get("objId"));
                    item.add("name", course.get("name"));
                    item.add("logoImage", course.get("image"));
                    item.addProperty("url", server.url(ApiData.string(course, "url")));
                    item.add("createDate", favorite.get("createDate"));
                    item.addProperty("buy", bought(user, course));
                    items.add(item);
                }
            }
            items.sort(Comparator.comparingLong((JsonObject item) -> item.get("createDate").getAsLong()).reversed());
            JsonObject list = new JsonObject();
            list.addProperty("curPage", curPage);
            list.add("items", pageOf(items, curPage));
            return ApiServer.ok(list);
        });
    }

    /** A copy of the course as the user sees it: its page's full address, favorite (0 or 1) and isBuy. */
    private static JsonObject course(ApiServer server, JsonObject user, JsonObject row) {
        JsonObject course = row.deepCopy();
        course.addProperty("url", server.url(ApiData.string(row, "url")));
        course.addProperty("favorite", favorite(server.data, user, row.get("id")) ? 1 : 0);
        course.addProperty("isBuy", bought(user, row));
        return course;
    }

    /** A level as SommelierRank: what it allows, what it asks, and the course that leads up to it. */
    private static JsonObject rank(ApiServer server, JsonObject user, JsonObject level) {
        JsonObject rank = new JsonObject();
        rank.add("id", level.get("level"));
        rank.add("rank", level.get("level"));
        rank.add("description", level.get("name"));
        rank.add("rightTreat", level.get("rightTreat"));
        rank.add("conditions", level.get("conditions"));
        rank.add("image", level.get("image"));
        JsonObject course = level.has("courseId") ? server.data.find("courses", "id", level.get("courseId").getAsLong()) : null;
        if (course != null) {
            rank.add("courseId", course.get("id"));
            rank.addProperty("url", server.url(ApiData.string(course, "url")));
            rank.addProperty("isBuy", bought(user, course));
        }
        return rank;
    }

    private static boolean bought(JsonObject user, JsonObject course) {
        return user.getAsJsonArray("boughtCourses").contains(course.get("id"));
    }

    private static boolean favorite(ApiData data, JsonObject user, JsonElement courseId) {
        for (JsonElement row : data.table("favorites")) {
            JsonObject favorite = row.getAsJsonObject();
            if (favorite.get("userId").equals(user.get("id")) && TYPE_COURSE.equals(ApiData.string(favorite, "objType"))
                    && favorite.get("objId").getAsLong() == courseId.getAsLong()) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray pageOf(List<JsonObject> rows, int curPage) {
        JsonArray page = new JsonArray();
        for (int i = (curPage - 1) * PAGE_SIZE; i < rows.size() && page.size() < PAGE_SIZE; i++) {
            page.add(rows.get(i));
        }
        return page;
    }
}
