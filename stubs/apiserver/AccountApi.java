// Part of the stand-in for the app's own server: the account endpoints. Shipping addresses
// (api_consignee_address_list, api_get_default_consignee_address, api_save_or_update_consignee_address,
// api_del_consignee_address: ConsigneeAddressInfo), coupons (api_un_used_coupon_list,
// api_history_coupon_list: CouponItems of CouponInfo) and the invitation rules
// (api_invitation_code_rule_list: InvitationCodeRule).
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.regex.Pattern;

final class AccountApi {

    /** Rows of a coupon page. */
    static final int PAGE_SIZE = 10;
    /** CouponInfo.status: can still be used, expired (14 is used). */
    static final int COUPON_UNUSED = 12, COUPON_EXPIRED = 13;

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    static void register(ApiServer server) {
        ApiData data = server.data;

        server.handle("/api/consignee_address_list", (userId, body, query) -> {
            JsonObject user = data.user(userId);
            return user == null ? ApiServer.fail(UserApi.NOT_LOGGED_IN) : ApiServer.ok(addresses(data, userId));
        });

        // the user's default address; data is null when none is marked default
        server.handle("/api/get_default_consignee_address", (userId, body, query) -> {
            if (data.user(userId) == null) {
                return ApiServer.fail(UserApi.NOT_LOGGED_IN);
            }
            for (JsonElement address : addresses(data, userId)) {
                if (address.getAsJsonObject().get("defaultAddress").getAsBoolean()) {
                    return ApiServer.ok(address);
                }
            }
            return ApiServer.ok(JsonNull.INSTANCE);
        });

        // body: [id], defaultAddress, province, city, district (ids), provinceText, cityText,
        // districtText, address, consignee, phone; without id a new address. Answers the user's list.
        server.handle("/api/save_or_update_consignee_address", (userId, body, query) -> {
            if (data.user(userId) == null) {
                return ApiServer.fail(UserApi.NOT_LOGGED_IN);
            }
            JsonObject row;
            if (body.has("id")) {
                row = ownAddress(data, userId, body.get("id").getAsLong());
                if (row == null) {
                    return ApiServer.fail("收货地址不存在");
                }
            } else {
                row = null;
            }
            if (isEmpty(ApiData.string(body, "consignee"))) {
                return ApiServer.fail("请输入收货人姓名");
            }
            String phone = ApiData.string(body, "phone");
            if (phone == null || !PHONE.matcher(phone).matches()) {
                return ApiServer.fail("请输入正确的手机号码");
            }
            if (number(body, "province") <= 0 || number(body, "city") <= 0 || number(body, "district") <= 0) {
                return ApiServer.fail("请选择所在地区");
            }
            if (isEmpty(ApiData.string(body, "address"))) {
                return ApiServer.fail("请输入详细地址");
            }
            if (row == null) {
                row = new JsonObject();
                row.addProperty("id", data.nextId("addresses"));
                row.addProperty("userId", userId);
                data.table("addresses").add(row);
            }
            boolean isDefault = body.has("defaultAddress") && body.get("defaultAddress").getAsBoolean();
            for (String field : new String[]{"consignee", "phone", "provinceText", "cityText", "districtText", "address"}) {
                row.addProperty(field, ApiData.string(body, field));
            }
            for (String field : new String[]{"province", "city", "district"}) {
                row.addProperty(field, number(body, field));
            }
            row.addProperty("defaultAddress", isDefault);
            if (isDefault) {
                // one default address a user
                for (JsonElement other : data.table("addresses")) {
                    JsonObject address = other.getAsJsonObject();
                    if (address != row && address.get("userId").getAsLong() == userId) {
                        address.addProperty("defaultAddress", false);
                    }
                }
            }
            return ApiServer.ok(addresses(data, userId));
        });

        // body: id. Answers the user's list without it.
        server.handle("/api/del_consignee_address", (userId, body, query) -> {
            if (data.user(userId) == null) {
                return ApiServer.fail(UserApi.NOT_LOGGED_IN);
            }
            JsonObject row = body.has("id") ? ownAddress(data, userId, body.get("id").getAsLong()) : null;
            if (row == null) {
                return ApiServer.fail("收货地址不存在");
            }
            data.table("addresses").remove(row);
            return ApiServer.ok(addresses(data, userId));
        });

        // body: curPage (from 1). Unused: status 12 and not yet past validEndDate; history: the rest.
        server.handle("/api/un_used_coupon_list", (userId, body, query) -> coupons(data, userId, body, true));
        server.handle("/api/history_coupon_list", (userId, body, query) -> coupons(data, userId, body, false));

        // the rules of the invitation code, in order
        server.handle("/api/invitation_code_rule_list", (userId, body, query) -> {
            return ApiServer.ok(data.table("invitationRules").deepCopy());
        });
    }

    /** The user's addresses as the app reads them (without the owner's id), in the order they were added. */
    private static JsonArray addresses(ApiData data, long userId) {
        JsonArray list = new JsonArray();
        for (JsonElement row : data.table("addresses")) {
            if (row.getAsJsonObject().get("userId").getAsLong() == userId) {
                JsonObject address = row.getAsJsonObject().deepCopy();
                address.remove("userId");
                list.add(address);
            }
        }
        return list;
    }

    private static JsonObject ownAddress(ApiData data, long userId, long id) {
        JsonObject row = data.find("addresses", "id", id);
        return row != null && row.get("userId").getAsLong() == userId ? row : null;
    }

    private static JsonObject coupons(ApiData data, Long userId, JsonObject body, boolean unused) {
        if (data.user(userId) == null) {
            return ApiServer.fail(UserApi.NOT_LOGGED_IN);
        }
        int curPage = body.has("curPage") ? body.get("curPage").getAsInt() : 1;
        if (curPage < 1) {
            return ApiServer.fail("页码错误");
        }
        long now = System.currentTimeMillis();
        JsonArray items = new JsonArray();
        int skip = (curPage - 1) * PAGE_SIZE;
        for (JsonElement element : data.table("coupons")) {
            JsonObject coupon = element.getAsJsonObject();
            boolean usable = coupon.get("status").getAsInt() == COUPON_UNUSED
                    && coupon.get("validEndDate").getAsLong() >= now;
            if (coupon.get("bindingUserId").getAsLong() == userId && usable == unused
                    && skip-- <= 0 && items.size() < PAGE_SIZE) {
                JsonObject item = coupon.deepCopy();
                if (!usable && item.get("status").getAsInt() == COUPON_UNUSED) {
                    item.addProperty("status", COUPON_EXPIRED);
                }
                items.add(item);
            }
        }
        JsonObject page = new JsonObject();
        page.addProperty("curPage", curPage);
        page.add("items", items);
        return ApiServer.ok(page);
    }

    private static long number(JsonObject body, String field) {
        JsonElement element = body.get(field);
        return element == null || element.isJsonNull() ? 0 : element.getAsLong();
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
