// Part of the stand-in for the app's own server: the signed-in sommelier's profile (api_user_info,
// api_user_photos, api_user_qualifications, api_user_login_out) and the reviews of a sommelier
// (api_review_sommelier).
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
            List<JsonObject> reviews = reviews(data, Long.valueOf(id));
            JsonArray items = new JsonArray();
            for (int i = (curPage.getAsInt() - 1) * PAGE_SIZE; i < Math.min(reviews.size(), curPage.getAsInt() * PAGE_SIZE); i++) {
                items.add(reviews.get(i).deepCopy());
            }
            JsonObject page = new JsonObject();
            page.add("items", items);
            page.addProperty("curPage", curPage.getAsInt());
            return ApiServer.ok(page);
        });
    }

    private static JsonArray list(JsonObject user, String field) {
        return user.has(field) ? user.getAsJsonArray(field).deepCopy() : new JsonArray();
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
