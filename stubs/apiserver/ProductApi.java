// Part of the stand-in for the app's own server: the product endpoints. Wine and meal (shop) lists with
// their filters, sort, keyword and paging (api_get_wine, api_get_product), the details
// (api_get_wine_detail, api_get_product_detail), the comments (api_wine_comment_list,
// api_food_comment_list) and the favourites (api_favorite_add, api_favorite_delete,
// api_favorite_delete_by_obj, api_favorite_list_getwine/getshop/getcourse, api_collection_list).
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Items answer with the field names of ProductInfo.ItemsEntity. Prices are in fen; a wine's price
 * (filter and sort) is its suggestedPrice, a shop's its moneyforper (per person). Scores are in
 * tenths. Only rows with status 10 are listed; a detail or a favourite shows the others too.
 * A list answers {curPage, category, items} with PAGE_SIZE items a page; a page past the end
 * is empty, which ends the app's paging.
 */
final class ProductApi {

    static final int PAGE_SIZE = 10;
    static final String TYPE_WINE = "10001", TYPE_FOOD = "101", TYPE_COURSE = "10003";
    private static final int ON_SALE = 10;

    static void register(ApiServer server) {
        ApiData data = server.data;

        // body: curPage, and either keyword or sort?, priceStart?, priceEnd? (fen), categoryId?, lon?, lat?
        server.handle("/api/get_wine", (userId, body, query) -> {
            JsonObject user = data.user(userId);
            if (user == null) {
                return ApiServer.fail(UserApi.NOT_LOGGED_IN);
            }
            List<JsonObject> wines = new ArrayList<>();
            for (JsonElement row : data.table("wines")) {
                JsonObject wine = withFavorite(data, user, TYPE_WINE, row.getAsJsonObject());
                if (listed(wine, body, "suggestedPrice")) {
                    wines.add(wine);
                }
            }
            return page(body, data.table("wineCategories"), sorted(wines, body, "suggestedPrice", "score"));
        });

        server.handle("/api/get_product", (userId, body, query) -> {
            JsonObject user = data.user(userId);
            if (user == null) {
                return ApiServer.fail(UserApi.NOT_LOGGED_IN);
            }
            List<JsonObject> shops = new ArrayList<>();
            for (JsonElement row : data.table("shops")) {
                JsonObject shop = withFavorite(data, user, TYPE_FOOD, shopWithVouchers(data, row.getAsJsonObject()));
                if (body.has("lon") && body.has("lat")) {
                    shop.addProperty("distance", distance(body.get("lat").getAsDouble(), body.get("lon").getAsDouble(),
                            shop.get("lat").getAsDouble(), shop.get("lon").getAsDouble()));
                }
                if (listed(shop, body, "moneyforper")) {
                    shops.add(shop);
                }
            }
            return page(body, data.table("shopCategories"), sorted(shops, body, "moneyforper", "storeScore"));
        });

        // body: id. The wine with its reviews (the newest few, and their count) and the caller's favourite
        server.handle("/api/get_wine_detail", (userId, body, query) -> {
            JsonObject user = data.user(userId);
            if (user == null) {
                return ApiServer.fail(UserApi.NOT_LOGGED_IN);
            }
            JsonObject wine = data.find("wines", "id", ApiData.string(body, "id"));
            if (wine == null) {
                return ApiServer.fail("商品不存在");
            }
            return ApiServer.ok(withReviews(data, TYPE_WINE, withFavorite(data, user, TYPE_WINE, wine)));
        });

        server.handle("/api/get_product_detail", (userId, body, query) -> {
            JsonObject user = data.user(userId);
            if (user == null) {
                return ApiServer.fail(UserApi.NOT_LOGGED_IN);
            }
            JsonObject shop = data.find("shops", "id", ApiData.string(body, "id"));
            if (shop == null) {
                return ApiServer.fail("商家不存在");
            }
            return ApiServer.ok(withReviews(data, TYPE_FOOD, withFavorite(data, user, TYPE_FOOD, shopWithVouchers(data, shop))));
        });

        // body: curPage, id (the wine's or shop's). CommentList: {curPage, items}, the newest first
        server.handle("/api/wine_comment_list", (userId, body, query) -> comments(data, userId, body, "wines", TYPE_WINE));
        server.handle("/api/food_comment_list", (userId, body, query) -> comments(data, userId, body, "shops", TYPE_FOOD));

        // body: objId, objType (10001 wine, 101 shop, 10003 course). data: the new favourite's id
        server.handle("/api/favorite_add", (userId, body, query) -> {
            JsonObject user = data.user(userId);
            if (user == null) {
                return ApiServer.fail(UserApi.NOT_LOGGED_IN);
            }
            String objType = ApiData.string(body, "objType");
            String objId = ApiData.string(body, "objId");
            if (table(objType) == null) {
                return ApiServer.fail("收藏类型不正确");
            }
            if (objId == null || data.find(table(objType), "id", objId) == null) {
                return ApiServer.fail("收藏的对象不存在");
            }
            if (favorite(data, user, objType, objId) != null) {
                return ApiServer.fail("已经收藏过了");
            }
            JsonObject favorite = new JsonObject();
            favorite.addProperty("id", data.nextId("favorites"));
            favorite.add("userId", user.get("id"));
            favorite.addProperty("objType", objType);
            favorite.addProperty("objId", Long.parseLong(objId));
            favorite.addProperty("createDate", System.currentTimeMillis());
            data.table("favorites").add(favorite);
            return ApiServer.ok(favorite.get("id"));
        });

        // body: id (the favourite's, as the favourite lists give it)
        server.handle("/api/favorite_delete", (userId, body, query) -> {
            JsonObject user = data.user(userId);
            if (user == null) {
                return ApiServer.fail(UserApi.NOT_LOGGED_IN);
            }
            JsonObject favorite = data.find("favorites", "id", ApiData.string(body, "id"));
            if (favorite == null || !favorite.get("userId").equals(user.get("id"))) {
                return ApiServer.fail("收藏不存在");
            }
            data.table("favorites").remove(favorite);
            return ApiServer.ok(null);
        });

        // body: objId, objType. data: the removed favourite's id
        server.handle("/api/favorite_delete_by_obj", (userId, body, query) -> {
            JsonObject user = data.user(userId);
            if (user == null) {
                return ApiServer.fail(UserApi.NOT_LOGGED_IN);
            }
            JsonObject favorite = favorite(data, user, ApiData.string(body, "objType"), ApiData.string(body, "objId"));
            if (favorite == null) {
                return ApiServer.fail("尚未收藏");
            }
            data.table("favorites").remove(favorite);
            return ApiServer.ok(favorite.get("id"));
        });

        // body: curPage. ProductInfo whose items are the caller's favourites of one kind, the newest first
        server.handle("/api/favorite_list_getwine", (userId, body, query) -> favorites(server, userId, body, TYPE_WINE));
        server.handle("/api/favorite_list_getshop", (userId, body, query) -> favorites(server, userId, body, TYPE_FOOD));
        server.handle("/api/favorite_list_getcourse", (userId, body, query) -> favorites(server, userId, body, TYPE_COURSE));

        // all the caller's favourites, one ProductInfo for each kind (shops, wines, courses)
        server.handle("/api/collection_list", (userId, body, query) -> {
            JsonObject user = data.user(userId);
            if (user == null) {
                return ApiServer.fail(UserApi.NOT_LOGGED_IN);
            }
            JsonArray lists = new JsonArray();
            for (String objType : new String[]{TYPE_FOOD, TYPE_WINE, TYPE_COURSE}) {
                JsonObject list = new JsonObject();
                list.addProperty("curPage", 1);
                list.add("items", favoriteItems(server, user, objType));
                lists.add(list);
            }
            return ApiServer.ok(lists);
        });
    }

    private static String table(String objType) {
        return TYPE_WINE.equals(objType) ? "wines" : TYPE_FOOD.equals(objType) ? "shops"
                : TYPE_COURSE.equals(objType) ? "courses" : null;
    }

    /**
     * The user's favourite of this object, or null.
     */
    private static JsonObject favorite(ApiData data, JsonObject user, String objType, String objId) {
        for (JsonElement row : data.table("favorites")) {
            JsonObject favorite = row.getAsJsonObject();
            if (favorite.get("userId").equals(user.get("id")) && favorite.get("objType").getAsString().equals(objType)
                    && favorite.get("objId").getAsString().equals(objId)) {
                return favorite;
            }
        }
        return null;
    }

    /**
     * A copy of the row with favorite 1 when the user has it among the favourites, else 0.
     */
    private static JsonObject withFavorite(ApiData data, JsonObject user, String objType, JsonObject row) {
        JsonObject item = row.deepCopy();
        item.addProperty("favorite", favorite(data, user, objType, row.get("id").getAsString()) != null ? 1 : 0);
        return item;
    }

    static JsonObject shopWithVouchers(ApiData data, JsonObject shop) {
        JsonObject item = shop.deepCopy();
        JsonArray vouchers = new JsonArray();
        for (JsonElement voucher : data.table("vouchers")) {
            if (voucher.getAsJsonObject().get("shopId").equals(shop.get("id"))) {
                vouchers.add(voucher.deepCopy());
            }
        }
        item.add("voucher", vouchers);
        return item;
    }

    /**
     * The object's reviews, the newest first.
     */
    private static List<JsonObject> reviews(ApiData data, String objType, String objId) {
        List<JsonObject> reviews = new ArrayList<>();
        for (JsonElement row : data.table("reviews")) {
            JsonObject review = row.getAsJsonObject();
            if (review.get("objType").getAsString().equals(objType) && review.get("objId").getAsString().equals(objId)) {
                reviews.add(review);
            }
        }
        reviews.sort(Comparator.comparingLong((JsonObject review) -> review.get("createTime").getAsLong()).reversed());
        return reviews;
    }

    /**
     * The detail's reviewNum and reviewItems (the three newest).
     */
    private static JsonObject withReviews(ApiData data, String objType, JsonObject item) {
        List<JsonObject> reviews = reviews(data, objType, item.get("id").getAsString());
        JsonArray reviewItems = new JsonArray();
        for (JsonObject review : reviews.subList(0, Math.min(3, reviews.size()))) {
            reviewItems.add(review.deepCopy());
        }
        item.addProperty("reviewNum", reviews.size());
        item.add("reviewItems", reviewItems);
        return item;
    }

    /**
     * Whether a list shows the item: on sale, and matching the keyword (in the name or tags), the
     * category and the price range (fen, both ends included; sent only as a pair).
     */
    private static boolean listed(JsonObject item, JsonObject body, String priceField) {
        if (item.get("status").getAsInt() != ON_SALE) {
            return false;
        }
        String keyword = ApiData.string(body, "keyword");
        if (keyword != null && !item.get("name").getAsString().contains(keyword)
                && !item.get("tags").getAsString().contains(keyword)) {
            return false;
        }
        String categoryId = ApiData.string(body, "categoryId");
        if (categoryId != null && !categoryId.equals(item.get("categoryId").getAsString())) {
            return false;
        }
        double price = item.get(priceField).getAsDouble();
        return !body.has("priceStart") || !body.has("priceEnd")
                || price >= body.get("priceStart").getAsDouble() && price <= body.get("priceEnd").getAsDouble();
    }

    /**
     * In the order of the sort key (salePrice, salesVolume, score, commission or distance, then Asc or
     * Desc); without one, or with an unknown one, in the seed's order.
     */
    private static List<JsonObject> sorted(List<JsonObject> items, JsonObject body, String priceField, String scoreField) {
        String sort = ApiData.string(body, "sort");
        if (sort == null || !sort.matches("(salePrice|salesVolume|score|commission|distance)(Asc|Desc)")) {
            return items;
        }
        String key = sort.replaceAll("(Asc|Desc)$", "");
        String field = key.equals("salePrice") ? priceField : key.equals("score") ? scoreField
                : key.equals("commission") ? "commissionAmount" : key;
        Comparator<JsonObject> order = Comparator.comparingDouble(
                item -> item.has(field) ? item.get(field).getAsDouble() : 0);
        items.sort(sort.endsWith("Desc") ? order.reversed() : order);
        return items;
    }

    private static int curPage(JsonObject body) {
        return body.has("curPage") ? Math.max(1, body.get("curPage").getAsInt()) : 1;
    }

    private static JsonArray pageOf(List<JsonObject> items, int curPage) {
        JsonArray page = new JsonArray();
        for (int i = (curPage - 1) * PAGE_SIZE; i < Math.min(items.size(), curPage * PAGE_SIZE); i++) {
            page.add(items.get(i));
        }
        return page;
    }

    private static JsonObject page(JsonObject body, JsonArray categories, List<JsonObject> items) {
        JsonObject info = new JsonObject();
        info.addProperty("curPage", curPage(body));
        info.add("category", categories.deepCopy());
        info.add("items", pageOf(items, curPage(body)));
        return ApiServer.ok(info);
    }

    private static JsonObject comments(ApiData data, Long userId, JsonObject body, String table, String objType) {
        if (data.user(userId) == null) {
            return ApiServer.fail(UserApi.NOT_LOGGED_IN);
        }
        String id = ApiData.string(body, "id");
        if (data.find(table, "id", id) == null) {
            return ApiServer.fail(TYPE_WINE.equals(objType) ? "商品不存在" : "商家不存在");
        }
        JsonObject list = new JsonObject();
        list.addProperty("curPage", curPage(body));
        list.add("items", pageOf(reviews(data, objType, id), curPage(body)));
        return ApiServer.ok(list);
    }

    /**
     * A favourite as the lists give it: the object's fields, with id the favourite's, objId the
     * object's, objStatus its status, createDate when it was added, logoImage its picture; a course
     * says whether the user has bought it (buy) and its page (url, a full address on this server).
     */
    private static JsonArray favoriteItems(ApiServer server, JsonObject user, String objType) {
        ApiData data = server.data;
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement row : data.table("favorites")) {
            JsonObject favorite = row.getAsJsonObject();
            if (!favorite.get("userId").equals(user.get("id")) || !favorite.get("objType").getAsString().equals(objType)) {
                continue;
            }
            JsonObject object = data.find(table(objType), "id", favorite.get("objId").getAsLong());
            JsonObject item = TYPE_FOOD.equals(objType) ? shopWithVouchers(data, object) : object.deepCopy();
            item.add("id", favorite.get("id"));
            item.add("objId", favorite.get("objId"));
            item.addProperty("objStatus", object.has("status") ? object.get("status").getAsInt() : ON_SALE);
            item.add("createDate", favorite.get("createDate"));
            item.addProperty("favorite", 1);
            item.add("logoImage", object.has("logo") ? object.get("logo") : object.get("image"));
            if (TYPE_COURSE.equals(objType)) {
                item.addProperty("buy", user.getAsJsonArray("boughtCourses").contains(object.get("id")));
                item.addProperty("url", server.url(ApiData.string(object, "url")));
            }
            items.add(item);
        }
        items.sort(Comparator.comparingLong((JsonObject item) -> item.get("createDate").getAsLong()).reversed());
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    private static JsonObject favorites(ApiServer server, Long userId, JsonObject body, String objType) {
        JsonObject user = server.data.user(userId);
        if (user == null) {
            return ApiServer.fail(UserApi.NOT_LOGGED_IN);
        }
        List<JsonObject> items = new ArrayList<>();
        favoriteItems(server, user, objType).forEach(item -> items.add(item.getAsJsonObject()));
        JsonObject info = new JsonObject();
        info.addProperty("curPage", curPage(body));
        info.add("items", pageOf(items, curPage(body)));
        return ApiServer.ok(info);
    }

    /**
     * Metres between two points on the earth (haversine).
     */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
