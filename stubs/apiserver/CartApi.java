// Part of the stand-in for the app's own server: the shopping cart and buying. The cart's goods priced
// from the shop (api_wine_shopping_cart, api_food_shopping_cart), the order made from what is bought
// (api_buy_wine_info, api_buy_food_info: BuyInfo), paying a wine order on delivery
// (api_payment_cashdelivery), and what a chat recommends: wines, restaurants and sommeliers
// (im_wine_list, im_product_list, api_sommelier_list).
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Prices are in fen. A wine sells at its suggestedPrice and earns its commissionAmount a bottle; a
 * voucher sells at its suggestedPrice and earns its commissionAmount. Buying makes an unpaid order in
 * OrderApi's table (type 1 wine, 0 meal vouchers) and answers it as BuyInfo with the user's default
 * address, the coupons that fit the order and the ways to pay it, as PayApi's checkout has them.
 */
final class CartApi {

    static final int PAGE_SIZE = 10;
    private static final int ON_SALE = 10;

    static void register(ApiServer server) {
        ApiData data = server.data;

        // body: ids (wine ids). The wines that still exist, in that order (ProductInfo.ItemsEntity)
        server.handle("/api/wine_shopping_cart", (userId, body, query) -> {
            if (data.user(userId) == null) {
                return ApiServer.fail(UserApi.NOT_LOGGED_IN);
            }
            if (!body.has("ids") || !body.get("ids").isJsonArray()) {
                return ApiServer.fail("缺少商品");
            }
            JsonArray items = new JsonArray();
            for (JsonElement id : body.getAsJsonArray("ids")) {
                JsonObject wine = data.find("wines", "id", id.getAsString());
                if (wine != null) {
                    items.add(wine.deepCopy());
                }
            }
            return ApiServer.ok(items);
        });

        // body: param [{shopstoreId, ids (voucher ids)}]. Each shop with just those of its vouchers
        server.handle("/api/food_shopping_cart", (userId, body, query) -> {
            if (data.user(userId) == null) {
                return ApiServer.fail(UserApi.NOT_LOGGED_IN);
            }
            if (!body.has("param") || !body.get("param").isJsonArray()) {
                return ApiServer.fail("缺少商家");
            }
            JsonArray items = new JsonArray();
            for (JsonElement element : body.getAsJsonArray("param")) {
                JsonObject cart = element.getAsJsonObject();
                JsonObject shop = data.find("shops", "id", ApiData.string(cart, "shopstoreId"));
                if (shop == null || !cart.has("ids")) {
                    continue;
                }
                JsonArray vouchers = new JsonArray();
                for (JsonElement id : cart.getAsJsonArray("ids")) {
                    JsonObject voucher = data.find("vouchers", "id", id.getAsString());
                    if (voucher != null && voucher.get("shopId").equals(shop.get("id"))) {
                        vouchers.add(voucher.deepCopy());
                    }
                }
                if (vouchers.size() > 0) {
                    JsonObject item = shop.deepCopy();
                    item.add("voucher", vouchers);
                    items.add(item);
                }
            }
            return ApiServer.ok(items);
        });

        // body: wineList [{id, productSize}]. Makes the wine order; answers BuyInfo
        server.handle("/api/buy_wine_info", (userId, body, query) -> {
            JsonObject user = data.user(userId);
            if (user == null) {
                return ApiServer.fail(UserApi.NOT_LOGGED_IN);
            }
            JsonArray lines = body.has("wineList") && body.get("wineList").isJsonArray()
                    ? body.getAsJsonArray("wineList") : new JsonArray();
            if (lines.size() == 0) {
                return ApiServer.fail("请选择商品");
            }
            JsonArray orderItems = new JsonArray();
            long amount = 0, commission = 0;
            for (JsonElement element : lines) {
                JsonObject line = element.getAsJsonObject();
                JsonObject wine = data.find("wines", "id", ApiData.string(line, "id"));
                if (wine == null) {
                    return ApiServer.fail("商品不存在");
                }
                if (wine.get("status").getAsInt() != ON_SALE) {
                    return ApiServer.fail(wine.get("name").getAsString() + " 已下架");
                }
                int size = line.has("productSize") ? line.get("productSize").getAsInt() : 0;
                if (size < 1) {
                    return ApiServer.fail("请选择购买数量");
                }
                JsonObject item = new JsonObject();
                item.addProperty("id", data.nextId("orders") * 10 + orderItems.size());
                item.add("wineId", wine.get("id"));
                item.add("name", wine.get("name"));
                item.add("logo", wine.get("logo"));
                item.add("price", wine.get("suggestedPrice"));
                item.add("marketPrice", wine.get("marketPrice"));
                item.addProperty("productSize", size);
                item.add("tags", wine.get("tags"));
                orderItems.add(item);
                amount += wine.get("suggestedPrice").getAsLong() * size;
                commission += wine.get("commissionAmount").getAsLong() * size;
            }
            JsonObject fields = new JsonObject();
            fields.add("orderItems", orderItems);
            fields.addProperty("amount", amount);
            fields.addProperty("percentagePriceSum", commission);
            JsonObject address = PayApi.defaultAddress(data, userId);
            if (address != null) {
                PayApi.ship(fields, address);
            }
            JsonObject order = OrderApi.create(data, userId, OrderApi.WINE, fields);

            JsonObject info = buyInfo(data, user, order);
            JsonArray items = new JsonArray();
            for (JsonElement element : orderItems) {
                JsonObject item = element.getAsJsonObject().deepCopy();
                item.add("id", item.remove("wineId"));
                items.add(item);
            }
            info.add("orderItems", items);
            info.add("paymentTypes", paymentTypes(user, true));
            return ApiServer.ok(info);
        });

        // body: shopStoreId, shopVoucherTypeList [{id, productSize}]. Makes the meal order; answers BuyInfo
        server.handle("/api/buy_food_info", (userId, body, query) -> {
            JsonObject user = data.user(userId);
            if (user == null) {
                return ApiServer.fail(UserApi.NOT_LOGGED_IN);
            }
            JsonObject shop = data.find("shops", "id", ApiData.string(body, "shopStoreId"));
            if (shop == null) {
                return ApiServer.fail("商家不存在");
            }
            if (shop.get("status").getAsInt() != ON_SALE) {
                return ApiServer.fail(shop.get("name").getAsString() + " 暂停营业");
            }
            JsonArray lines = body.has("shopVoucherTypeList") && body.get("shopVoucherTypeList").isJsonArray()
                    ? body.getAsJsonArray("shopVoucherTypeList") : new JsonArray();
            if (lines.size() == 0) {
                return ApiServer.fail("请选择现金券");
            }
            JsonArray orderItems = new JsonArray();
            long amount = 0, commission = 0;
            for (JsonElement element : lines) {
                JsonObject line = element.getAsJsonObject();
                JsonObject voucher = data.find("vouchers", "id", ApiData.string(line, "id"));
                if (voucher == null || !voucher.get("shopId").equals(shop.get("id"))) {
                    return ApiServer.fail("现金券不存在");
                }
                int size = line.has("productSize") ? line.get("productSize").getAsInt() : 0;
                if (size < 1) {
                    return ApiServer.fail("请选择购买数量");
                }
                JsonObject item = new JsonObject();
                item.add("id", voucher.get("id"));
                item.addProperty("name", shop.get("name").getAsString() + " " + voucher.get("name").getAsString());
                item.add("logo", shop.get("logo"));
                item.add("price", voucher.get("suggestedPrice"));
                item.add("marketPrice", voucher.get("faceValue"));
                item.add("faceValue", voucher.get("faceValue"));
                item.addProperty("productSize", size);
                item.add("useLimit", voucher.get("explain"));
                item.addProperty("tags", "代金券");
                item.add("shopId", shop.get("id"));
                orderItems.add(item);
                amount += voucher.get("suggestedPrice").getAsLong() * size;
                commission += voucher.get("commissionAmount").getAsLong() * size;
            }
            JsonObject fields = new JsonObject();
            fields.add("shopStoreId", shop.get("id"));
            fields.add("shopStoreName", shop.get("name"));
            fields.add("orderItems", orderItems);
            fields.addProperty("amount", amount);
            fields.addProperty("percentagePriceSum", commission);
            JsonObject order = OrderApi.create(data, userId, OrderApi.FOOD, fields);

            JsonObject info = buyInfo(data, user, order);
            info.add("shopStoreLogo", shop.get("logo"));
            info.add("shopStoreAddress", shop.get("address"));
            info.add("moneyforper", shop.get("moneyforper"));
            info.add("orderItems", orderItems.deepCopy());
            info.add("paymentTypes", paymentTypes(user, false));
            return ApiServer.ok(info);
        });

        // body: orderId, couponId?, shippingAddressId?, description?. A wine order, to pay when it arrives
        server.handle("/api/payment_cashdelivery", (userId, body, query) -> {
            Object order = PayApi.payable(server, userId, body);
            if (order instanceof String) {
                return ApiServer.fail((String) order);
            }
            JsonObject row = (JsonObject) order;
            if (row.get("type").getAsInt() != OrderApi.WINE) {
                return ApiServer.fail("该订单不支持货到付款");
            }
            String description = ApiData.string(body, "description");
            if (description != null && !description.isEmpty()) {
                row.addProperty("buyerNote", description);
            }
            JsonObject user = data.user(userId);
            PayApi.paid(data, row, PayApi.ON_DELIVERY, PayApi.coupon(data, user, body, PayApi.kind(row),
                    row.get("amount").getAsLong()), PayApi.address(data, userId, body));
            return ApiServer.ok(new JsonPrimitive(true));
        });

        // body: curPage. What a chat may recommend: the wines and the restaurants on sale (ProductInfo)
        server.handle("/api/im_wine_list", (userId, body, query) -> recommend(data, userId, body, "wines"));
        server.handle("/api/im_product_list", (userId, body, query) -> recommend(data, userId, body, "shops"));

        // body: curPage, lon?, lat?. The sommeliers who take orders (status 0, level 1 up), nearest first
        // when the caller says where it is (SommelierList)
        server.handle("/api/sommelier_list", (userId, body, query) -> {
            if (data.user(userId) == null) {
                return ApiServer.fail(UserApi.NOT_LOGGED_IN);
            }
            int curPage = body.has("curPage") ? body.get("curPage").getAsInt() : 1;
            if (curPage < 1) {
                return ApiServer.fail("页码错误");
            }
            boolean located = body.has("lon") && body.has("lat");
            List<JsonObject> sommeliers = new ArrayList<>();
            for (JsonElement row : data.table("users")) {
                JsonObject user = row.getAsJsonObject();
                if (user.get("status").getAsInt() != 0 || user.get("level").getAsInt() < 1) {
                    continue;
                }
                JsonObject level = data.find("levels", "level", user.get("level").getAsInt());
                JsonObject item = new JsonObject();
                item.add("id", user.get("id"));
                item.add("name", user.get("realname"));
                item.add("logo", user.get("iconpath"));
                item.add("score", user.get("score"));
                item.add("ordernum", user.get("ordernum"));
                item.add("rank", user.get("level"));
                item.addProperty("level", user.has("major") && user.get("major").getAsBoolean() ? 3 : 2);
                item.add("levelText", level.get("name"));
                item.add("price", level.get("price"));
                item.addProperty("priceSuffix", "2小时");
                if (located && user.has("latitude") && user.has("longitude")) {
                    item.addProperty("distance", Math.round(ProductApi.distance(body.get("lat").getAsDouble(),
                            body.get("lon").getAsDouble(), user.get("latitude").getAsDouble(),
                            user.get("longitude").getAsDouble())));
                }
                sommeliers.add(item);
            }
            if (located) {
                // those whose place is unknown last
                sommeliers.sort(Comparator.comparingLong(item -> item.has("distance")
                        ? item.get("distance").getAsLong() : Long.MAX_VALUE));
            }
            JsonObject list = new JsonObject();
            list.addProperty("curPage", curPage);
            list.add("items", page(sommeliers, curPage));
            return ApiServer.ok(list);
        });
    }

    // ---- answers ------------------------------------------------------------------------------

    /** What BuyInfo holds of every order: its id, amounts, consignee and the coupons that fit it. */
    private static JsonObject buyInfo(ApiData data, JsonObject user, JsonObject order) {
        JsonObject info = new JsonObject();
        info.add("orderId", order.get("id"));
        for (String field : new String[]{"shopStoreId", "shopStoreName", "amount", "percentagePriceSum",
                "consigneeId", "consigneeName", "consigneeMobile", "consigneeDetailAddress"}) {
            if (order.has(field)) {
                info.add(field, order.get(field));
            }
        }
        info.addProperty("privilegeAmount", 0);
        info.add("coupons", PayApi.coupons(data, user, PayApi.kind(order), order.get("amount").getAsLong()));
        return info;
    }

    /** Balance (with what it may pay), Alipay, WeChat and, for wine, paying on delivery. */
    private static JsonArray paymentTypes(JsonObject user, boolean onDelivery) {
        JsonArray types = new JsonArray();
        types.add(PayApi.paymentType(PayApi.BALANCE, "余额支付", "balance", user));
        types.add(PayApi.paymentType(PayApi.ALIPAY, "支付宝支付", "alipay", user));
        types.add(PayApi.paymentType(PayApi.WECHAT, "微信支付", "wechat", user));
        if (onDelivery) {
            types.add(PayApi.paymentType(PayApi.ON_DELIVERY, "货到付款", "payOnDelivery", user));
        }
        return types;
    }

    private static JsonObject recommend(ApiData data, Long userId, JsonObject body, String table) {
        if (data.user(userId) == null) {
            return ApiServer.fail(UserApi.NOT_LOGGED_IN);
        }
        int curPage = body.has("curPage") ? body.get("curPage").getAsInt() : 1;
        if (curPage < 1) {
            return ApiServer.fail("页码错误");
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement row : data.table(table)) {
            JsonObject item = row.getAsJsonObject();
            if (item.get("status").getAsInt() == ON_SALE) {
                items.add(table.equals("shops") ? ProductApi.shopWithVouchers(data, item) : item.deepCopy());
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("curPage", curPage);
        info.add("items", page(items, curPage));
        return ApiServer.ok(info);
    }

    private static JsonArray page(List<JsonObject> items, int curPage) {
        JsonArray page = new JsonArray();
        for (int i = (curPage - 1) * PAGE_SIZE; i < Math.min(items.size(), curPage * PAGE_SIZE); i++) {
            page.add(items.get(i));
        }
        return page;
    }
}
