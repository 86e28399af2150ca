// Part of the stand-in for the app's own server: the signed-in sommelier's profile (api_user_info,
// api_user_photos, api_user_qualifications, api_user_login_out) and the reviews of a sommelier
// (api_review_sommelier; api_major_sommelier_detail, as the chat's review notice lists them).
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Reviews are rows of the table "sommelierReviews" (Comment / CommentList.ItemsEntity: memberName,
 * content, score, createTime in ms, image) with the reviewed user's id as sommelierId; the user's
 * commentAmount counts them.
 */
final class ProfileApi {

    static final int PAGE_SIZE = 10;

    static void register(ApiServer server) {
        ApiData data = server.data;

        // my UserInfo, as my profile and the professional profile show it, with the three newest reviews
        server.handle("/api/user_info", (userId, body, query) -> {
            JsonObject user = data.user(userId);
            if (user == null) {
                return ApiServer.fail(UserApi.NOT_LOGGED_IN);
            }
            List<JsonObject> reviews = reviews(data, userId);
            JsonObject info = UserApi.userInfo(server, user);
            JsonArray comments = new JsonArray();
            for (JsonObject review : reviews.subList(0, Math.min(3, reviews.size()))) {
                comments.add(review.deepCopy());
            }
            info.add("comments", comments);
            return ApiServer.ok(info);
        });

        server.handle("/api/user_photos", (userId, body, query) -> {
            JsonObject user = data.user(userId);
            return user == null ? ApiServer.fail(UserApi.NOT_LOGGED_IN) : ApiServer.ok(list(user, "photos"));
        });

        // the certificates that the user uploaded (Qualification: desc, path, status 1 passed, 0 in review)
        server.handle("/api/user_qualifications", (userId, body, query) -> {
            JsonObject user = data.user(userId);
            return user == null ? ApiServer.fail(UserApi.NOT_LOGGED_IN) : ApiServer.ok(list(user, "qualifications"));
        });

        server.handle("/api/user_login_out", (userId, body, query) ->
                data.user(userId) == null ? ApiServer.fail(UserApi.NOT_LOGGED_IN) : ApiServer.ok(JsonNull.INSTANCE));

        // body: id (the sommelier), curPage (from 1). CommentList: items, the newest first, and curPage
        server.handle("/api/review_sommelier", (userId, body, query) -> {
            if (data.user(userId) == null) {
                return ApiServer.fail(UserApi.NOT_LOGGED_IN);
            }
            String id = ApiData.string(body, "id");
            JsonElement curPage = body.get("curPage");
            if (id == null || data.find("users", "id", id) == null) {
                return ApiServer.fail("品酒师不存在");
            }
            if (curPage == null || curPage.getAsInt() < 1) {
                return ApiServer.fail("页码不正确");
            }
            JsonObject page = new JsonObject();
            page.add("items", pageOf(reviews(data, Long.valueOf(id)), curPage.getAsInt()));
            page.addProperty("curPage", curPage.getAsInt());
            return ApiServer.ok(page);
        });

        // body: id (the sommelier), pageSize (the page, from 1: SommelierModel sends its page under
        // that name). data: that page's reviews (Comment), the newest first
        server.handle("/api/major_sommelier_detail", (userId, body, query) -> {
            if (data.user(userId) == null) {
                return ApiServer.fail(UserApi.NOT_LOGGED_IN);
            }
            String id = ApiData.string(body, "id");
            JsonElement page = body.get("pageSize");
            if (id == null || data.find("users", "id", id) == null) {
                return ApiServer.fail("品酒师不存在");
            }
            if (page == null || page.getAsInt() < 1) {
                return ApiServer.fail("页码不正确");
            }
            return ApiServer.ok(pageOf(reviews(data, Long.valueOf(id)), page.getAsInt()));
        });
    }

    private static JsonArray list(JsonObject user, String field) {
        return user.has(field) ? user.getAsJsonArray(field).deepCopy() : new JsonArray();
    }

    /** Copies of the rows of the page (from 1), PAGE_SIZE a page. */
    private static JsonArray pageOf(List<JsonObject> rows, int page) {
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
            items.add(rows.get(i).deepCopy());
        }
        return items;
    }

    /**
     * The sommelier's reviews, the newest first.
     */
    private static List<JsonObject> reviews(ApiData data, long sommelierId) {
        List<JsonObject> reviews = new ArrayList<>();
        for (JsonElement row : data.table("sommelierReviews")) {
            if (row.getAsJsonObject().get("sommelierId").getAsLong() == sommelierId) {
                reviews.add(row.getAsJsonObject());
            }
        }
        reviews.sort(Comparator.comparingLong((JsonObject review) -> review.get("createTime").getAsLong()).reversed());
        return reviews;
    }
}
