// Part of the stand-in for the app's own server: the sommelier's banquet schemas (party packages).
// The platform's predefined schemas (api_banquetschema_predefined: BanquestBaseInfo of
// GroupDinnerDetails, paged), the sommelier's own (text_banquetschema_list: BanquetSchema), adding
// predefined ones to them (text_banquetschema_oneclickadd), deleting one (text_banquetschema_delschema)
// and supplementing one with photos, a description and a price (api_banquetschema).
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class SommelierApi {

    /** Rows of a page of predefined schemas. */
    static final int PAGE_SIZE = 10;
    /** At most this many schemas are added at once. */
    static final int MAX_ADD = 10;

    static final String NO_SCHEMA = "宴会方案不存在";

    static void register(ApiServer server) {
        ApiData data = server.data;

        // body: curPage (from 1). The predefined schemas that the sommelier has not added yet.
        server.handle("/api/banquetschema_predefined", (userId, body, query) -> {
            if (data.user(userId) == null) {
                return ApiServer.fail(UserApi.NOT_LOGGED_IN);
            }
            int curPage = body.has("curPage") ? body.get("curPage").getAsInt() : 1;
            if (curPage < 1) {
                return ApiServer.fail("页码错误");
            }
            JsonArray items = new JsonArray();
            int skip = (curPage - 1) * PAGE_SIZE;
            for (JsonElement schema : open(data, userId)) {
                if (skip-- <= 0 && items.size() < PAGE_SIZE) {
                    items.add(schema);
                }
            }
            JsonObject page = new JsonObject();
            page.addProperty("curPage", curPage);
            page.add("items", items);
            return ApiServer.ok(page);
        });

        // my schemas, with the number of predefined ones still open to add (processing)
        server.handle("/api/text_banquetschema_list", (userId, body, query) -> {
            if (data.user(userId) == null) {
                return ApiServer.fail(UserApi.NOT_LOGGED_IN);
            }
            JsonObject schema = new JsonObject();
            schema.addProperty("processing", open(data, userId).size());
            schema.add("schemas", services(data, userId));
            return ApiServer.ok(schema);
        });

        // body: schemas (ids of predefined schemas). Answers my schemas.
        server.handle("/api/text_banquetschema_oneclickadd", (userId, body, query) -> {
            if (data.user(userId) == null) {
                return ApiServer.fail(UserApi.NOT_LOGGED_IN);
            }
            JsonArray ids = body.has("schemas") && body.get("schemas").isJsonArray()
                    ? body.getAsJsonArray("schemas") : new JsonArray();
            if (ids.size() == 0) {
                return ApiServer.fail("请选择宴会方案");
            }
            if (ids.size() > MAX_ADD) {
                return ApiServer.fail("不能超过" + MAX_ADD + "张");
            }
            for (JsonElement id : ids) {
                if (data.find("banquetSchemas", "id", id.getAsLong()) == null) {
                    return ApiServer.fail(NO_SCHEMA);
                }
            }
            for (JsonElement id : ids) {
                if (own(data, userId, "schemaId", id.getAsLong()) == null) {
                    JsonObject row = data.find("banquetSchemas", "id", id.getAsLong()).deepCopy();
                    row.addProperty("schemaId", row.get("id").getAsLong());
                    row.addProperty("id", data.nextId("sommelierSchemas"));
                    row.addProperty("userId", userId);
                    row.addProperty("showSupplyInfo", true);
                    data.table("sommelierSchemas").add(row);
                }
            }
            return ApiServer.ok(services(data, userId));
        });

        // body: id (of my schema). Answers my schemas without it.
        server.handle("/api/text_banquetschema_delschema", (userId, body, query) -> {
            if (data.user(userId) == null) {
                return ApiServer.fail(UserApi.NOT_LOGGED_IN);
            }
            JsonObject row = body.has("id") ? own(data, userId, "id", body.get("id").getAsLong()) : null;
            if (row == null) {
                return ApiServer.fail(NO_SCHEMA);
            }
            data.table("sommelierSchemas").remove(row);
            return ApiServer.ok(services(data, userId));
        });

        // body: schemaId (my schema), photos (keys of uploaded pictures), description, amount (fen):
        // the sommelier's own plan for the schema, whose all-in price becomes the amount
        server.handle("/api/banquetschema", (userId, body, query) -> {
            if (data.user(userId) == null) {
                return ApiServer.fail(UserApi.NOT_LOGGED_IN);
            }
            JsonObject row = body.has("schemaId") ? own(data, userId, "id", body.get("schemaId").getAsLong()) : null;
            if (row == null) {
                return ApiServer.fail(NO_SCHEMA);
            }
            if (!row.get("showSupplyInfo").getAsBoolean()) {
                return ApiServer.fail("您无权限补充推荐方案");
            }
            JsonArray photos = body.has("photos") && body.get("photos").isJsonArray()
                    ? body.getAsJsonArray("photos") : new JsonArray();
            if (photos.size() == 0) {
                return ApiServer.fail("请上传照片");
            }
            String description = ApiData.string(body, "description");
            if (description == null || description.trim().isEmpty()) {
                return ApiServer.fail("定制说明为空,请添加");
            }
            if (!body.has("amount") || body.get("amount").getAsInt() <= 0) {
                return ApiServer.fail("请输入合法金额");
            }
            row.add("photos", photos.deepCopy());
            row.addProperty("description", description);
            row.addProperty("price", body.get("amount").getAsInt());
            return ApiServer.ok(new JsonPrimitive(true));
        });
    }

    /**
     * The user's schemas as GroupDinnerDetails (services of UserInfo), in the order they were added.
     */
    static JsonArray services(ApiData data, long userId) {
        JsonArray list = new JsonArray();
        for (JsonElement row : data.table("sommelierSchemas")) {
            if (row.getAsJsonObject().get("userId").getAsLong() == userId) {
                JsonObject schema = row.getAsJsonObject().deepCopy();
                schema.remove("userId");
                list.add(schema);
            }
        }
        return list;
    }

    /** The predefined schemas that the user has not added. */
    private static JsonArray open(ApiData data, long userId) {
        JsonArray list = new JsonArray();
        for (JsonElement schema : data.table("banquetSchemas")) {
            if (own(data, userId, "schemaId", schema.getAsJsonObject().get("id").getAsLong()) == null) {
                list.add(schema.deepCopy());
            }
        }
        return list;
    }

    /** The user's schema whose field holds the value, or null. */
    private static JsonObject own(ApiData data, long userId, String field, long value) {
        for (JsonElement element : data.table("sommelierSchemas")) {
            JsonObject row = element.getAsJsonObject();
            if (row.get("userId").getAsLong() == userId && row.has(field) && row.get(field).getAsLong() == value) {
                return row;
            }
        }
        return null;
    }
}
