// Part of the stand-in for the app's own server: paying. The checkout of an unpaid order (api_pay_food_list,
// api_pay_wine_list: OrderDetailInfo with its payment types and usable coupons), paying it by balance
// with the payment password (api_balance_pay), by Alipay (api_alipay, api_payment_alipay: AlipayPayInfo)
// or by WeChat (api_payment_wechat, api_payment_weichatpay: WeiXinPayInfo), the wines recommended once
// it is paid (api_payment_success); buying a course (api_order_preview_course: BuyCourseInfo,
// api_text_order_course_balancebuying, api_order_pay_re_alipay, api_order_pay_re_wechat) and the courses
// recommended after it (api_payment_order); pushing an unpaid order to a customer (api_wine_push,
// api_shop_push); rating an order (api_order_shop_info, api_order_customer_info, api_order_meeting_info,
// api_wine_rated_list, api_order_save_shopinfo, api_order_save_customerinfo, api_order_save_meetinginfo,
// api_order_save_wine_list_rated) and the refund of meal vouchers (api_order_refund_food_money).
// Beside them, WeChat Pay's own notice that a prepay was paid (/pay/wechat_notify), as WeChat's servers
// send it to the app's server.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Amounts are in fen. A sommelier pays his own meal voucher (type 0) and wine (type 1) orders while
 * they are "ordering"; paying moves them to "executing" (OrderApi.move) with paymentType 1 balance,
 * 21 Alipay or 22 WeChat (2, a wine order paid on delivery: CartApi), the coupon used and its
 * reduction (couponId, privilegeAmount).
 * <p>
 * A coupon fits a payment when it is the user's, unused (status 12), within its dates, the amount
 * reaches its faceValue (the threshold) and its limitObjType is 1 (any) or the kind paid for: 10001
 * wine (10001xx, a kind of wine, counts as wine), 10002 meal vouchers, 10003 courses. A used coupon
 * gets status 14, usedDate and orderId.
 * <p>
 * The balance pays at once (AccountBalanceApi.pay); its refusals carry the codes that the app acts on:
 * 1113 no payment password set, 1312 a wrong one, 1315 locked (three wrong in a row lock paying for 24
 * hours: the user's payPasswordErrors and payLockedUntil, until a new one is set by
 * api_reset_password_again), 1354 too small a balance. Alipay and WeChat
 * answer what their SDKs need and keep the payment, unpaid, as a row of "payments" (id, userId,
 * method alipay/wechat, orderId or courseId, couponId, amount, shippingAddressId, tradeNo, paid,
 * createTime); Alipay's service can't be reached here, and a WeChat payment is paid only when WeChat's
 * notice for its prepayid arrives.
 * <p>
 * A course is bought when its id joins the user's boughtCourses; a course purchase is known by its
 * course's id (the orderId of its answers), which the app's result screen takes as the course.
 */
final class PayApi {

    static final int BALANCE = 1, ON_DELIVERY = 2, ALIPAY = 21, WECHAT = 22;
    static final int NO_PASSWORD = 1113, WRONG_PASSWORD = 1312, LOCKED = 1315, SHORT_BALANCE = 1354;
    static final int WINE_KIND = 10001, FOOD_KIND = 10002, COURSE_KIND = 10003;
    static final int COUPON_USED = 14;
    /** Wrong payment passwords in a row that lock paying, and for how long. */
    static final int PASSWORD_TRIES = 3;
    static final long LOCK_MS = 24 * 60 * 60 * 1000L;
    /** Wines recommended after a paid order, courses after a bought one. */
    static final int RECOMMENDED = 4;
    static final int REVIEW_LIMIT = 150;

    static void register(ApiServer server) {
        ApiData data = server.data;

        // ---- paying an order ----------------------------------------------------------------

        // body: orderId. The unpaid order, its payment types and the coupons that fit it
        server.handle("/api/pay_food_list", (userId, body, query) -> checkout(server, userId, body, OrderApi.FOOD));
        server.handle("/api/pay_wine_list", (userId, body, query) -> checkout(server, userId, body, OrderApi.WINE));

        // body: orderId, couponId?, shippingAddressId?, description, paypwd (MD5 hex)
        server.handle("/api/balance_pay", (userId, body, query) -> {
            Object order = payable(server, userId, body);
            if (order instanceof String) {
                return ApiServer.fail((String) order);
            }
            JsonObject row = (JsonObject) order;
            JsonObject user = data.user(userId);
            JsonObject refusal = passwordRefusal(user, ApiData.string(body, "paypwd"));
            if (refusal != null) {
                return refusal;
            }
            JsonObject coupon = coupon(data, user, body, kind(row), amount(row));
            long due = amount(row) - reduction(coupon);
            if (!AccountBalanceApi.pay(data, user, due, "订单支付", "订单号 " + ApiData.string(row, "orderCode"))) {
                return failure(SHORT_BALANCE, "您的余额已不足");
            }
            paid(data, row, BALANCE, coupon, address(data, userId, body));
            return ApiServer.ok(new JsonPrimitive("支付成功"));
        });

        // body: orderId, couponId?, shippingAddressId?, description. AlipayPayInfo
        server.handle("/api/alipay", (userId, body, query) -> alipayOrder(server, userId, body));
        server.handle("/api/payment_alipay", (userId, body, query) -> alipayOrder(server, userId, body));
        // body: orderId, couponId?, shippingAddressId?, description (and appId, ticketTitle). WeiXinPayInfo
        server.handle("/api/payment_wechat", (userId, body, query) -> wechatOrder(server, userId, body));
        server.handle("/api/payment_weichatpay", (userId, body, query) -> wechatOrder(server, userId, body));

        // body: orderId of a paid order. PaySuccessResponse: wines to recommend, the best rated first,
        // those of the order left out
        server.handle("/api/payment_success", (userId, body, query) -> {
            Object order = OrderApi.lookUp(server, userId, body, OrderApi.FOOD, OrderApi.WINE);
            if (order instanceof String) {
                return ApiServer.fail((String) order);
            }
            JsonObject row = (JsonObject) order;
            if (OrderApi.state(row).equals(OrderApi.ORDERING) || OrderApi.state(row).equals(OrderApi.CANCELLED)) {
                return ApiServer.fail("该订单尚未支付");
            }
            Set<Long> bought = new HashSet<>();
            for (JsonElement item : row.getAsJsonArray("orderItems")) {
                if (item.getAsJsonObject().has("wineId")) {
                    bought.add(item.getAsJsonObject().get("wineId").getAsLong());
                }
            }
            List<JsonObject> wines = new ArrayList<>();
            for (JsonElement element : data.table("wines")) {
                if (!bought.contains(element.getAsJsonObject().get("id").getAsLong())) {
                    wines.add(element.getAsJsonObject());
                }
            }
            wines.sort((a, b) -> Integer.compare(b.get("score").getAsInt(), a.get("score").getAsInt()));
            JsonArray items = new JsonArray();
            for (JsonObject wine : wines.subList(0, Math.min(RECOMMENDED, wines.size()))) {
                JsonObject item = new JsonObject();
                item.add("id", wine.get("id"));
                item.add("name", wine.get("name"));
                item.add("icon", wine.get("logo"));
                item.add("score", wine.get("score"));
                item.addProperty("price", yuan(wine.get("salesPrice").getAsLong()));
                items.add(item);
            }
            JsonObject response = new JsonObject();
            response.add("items", items);
            return ApiServer.ok(response);
        });

        // WeChat Pay's notice, as its servers send it: body prepayid, result_code ("SUCCESS" when paid)
        server.handle("/pay/wechat_notify", (userId, body, query) -> {
            JsonObject payment = data.find("payments", "tradeNo", ApiData.string(body, "prepayid"));
            if (payment == null || !"wechat".equals(ApiData.string(payment, "method"))) {
                return ApiServer.fail("预支付交易单不存在");
            }
            if (!"SUCCESS".equals(ApiData.string(body, "result_code")) || payment.get("paid").getAsBoolean()) {
                return ApiServer.ok(new JsonPrimitive(false));
            }
            return ApiServer.ok(new JsonPrimitive(complete(data, payment)));
        });

        // ---- buying a course ------------------------------------------------------------------

        // body: courseId. BuyCourseInfo: the course, its tools and where they go, coupons, payment types
        server.handle("/api/order_preview_course", (userId, body, query) -> {
            Object course = buyable(server, userId, body);
            if (course instanceof String) {
                return ApiServer.fail((String) course);
            }
            JsonObject row = (JsonObject) course;
            JsonObject user = data.user(userId);
            JsonObject info = new JsonObject();
            info.add("courseName", row.get("name"));
            info.add("shortDescription", row.get("shortDescription"));
            info.add("logo", row.get("image"));
            info.add("salesPrice", row.get("salesPrice"));
            JsonArray tools = row.has("trainTools") ? row.getAsJsonArray("trainTools") : new JsonArray();
            info.addProperty("hasTool", tools.size() > 0);
            info.add("trainTools", tools.deepCopy());
            JsonObject address = defaultAddress(data, userId);
            if (address != null) {
                info.add("shippingAddressId", address.get("id"));
                info.add("buyerName", address.get("consignee"));
                info.add("buyerMobile", address.get("phone"));
                info.addProperty("buyerAddress", fullAddress(address));
            }
            info.add("coupons", coupons(data, user, COURSE_KIND, row.get("salesPrice").getAsLong()));
            JsonArray types = new JsonArray();
            types.add(paymentType(BALANCE, "余额支付", "balance", user));
            types.add(paymentType(ALIPAY, "支付宝支付", "alipay", user));
            types.add(paymentType(WECHAT, "微信支付", "wechat", user));
            info.add("paymentTypes", types);
            return ApiServer.ok(info);
        });

        // body: courseId, payPassword (MD5 hex), couponId?, shippingAddressId?, description?
        server.handle("/api/text_order_course_balancebuying", (userId, body, query) -> {
            Object course = buyable(server, userId, body);
            if (course instanceof String) {
                return ApiServer.fail((String) course);
            }
            JsonObject row = (JsonObject) course;
            JsonObject user = data.user(userId);
            JsonObject refusal = coursePaymentRefusal(data, user, row, body);
            if (refusal == null) {
                refusal = passwordRefusal(user, ApiData.string(body, "payPassword"));
            }
            if (refusal != null) {
                return refusal;
            }
            JsonObject coupon = coupon(data, user, body, COURSE_KIND, row.get("salesPrice").getAsLong());
            if (!AccountBalanceApi.pay(data, user, row.get("salesPrice").getAsLong() - reduction(coupon), "购买课程",
                    ApiData.string(row, "name"))) {
                return failure(SHORT_BALANCE, "您的余额已不足");
            }
            buy(user, row, coupon);
            return ApiServer.ok(new JsonPrimitive("购买成功"));
        });

        // body: courseId, paymentType 21 or 22, couponId?, shippingAddressId?
        server.handle("/api/order_pay_re_alipay", (userId, body, query) -> coursePayment(server, userId, body, "alipay"));
        server.handle("/api/order_pay_re_wechat", (userId, body, query) -> coursePayment(server, userId, body, "wechat"));

        // body: orderId (the bought course's id). AdvertisingMessage: the courses to take next, those of
        // the next rank first, then the rest of the same rank, none bought
        server.handle("/api/payment_order", (userId, body, query) -> {
            JsonObject user = data.user(userId);
            if (user == null) {
                return ApiServer.fail(UserApi.NOT_LOGGED_IN);
            }
            JsonObject course = data.find("courses", "id", ApiData.string(body, "orderId"));
            if (course == null || !user.getAsJsonArray("boughtCourses").contains(course.get("id"))) {
                return ApiServer.fail("课程尚未购买");
            }
            int rank = course.get("rank").getAsInt();
            JsonArray items = new JsonArray();
            for (int wanted : new int[]{rank + 1, rank}) {
                for (JsonElement element : data.table("courses")) {
                    JsonObject next = element.getAsJsonObject();
                    if (next.get("rank").getAsInt() == wanted && items.size() < RECOMMENDED
                            && !user.getAsJsonArray("boughtCourses").contains(next.get("id"))) {
                        JsonObject level = data.find("levels", "level", wanted);
                        JsonObject item = new JsonObject();
                        item.add("id", next.get("id"));
                        item.add("name", next.get("name"));
                        item.add("icon", next.get("image"));
                        item.addProperty("rank", ApiData.string(next, "name") + " · " + ApiData.string(level, "name"));
                        item.addProperty("price", yuan(next.get("salesPrice").getAsLong()));
                        items.add(item);
                    }
                }
            }
            JsonObject message = new JsonObject();
            message.add("items", items);
            return ApiServer.ok(message);
        });

        // ---- pushing an unpaid order to a customer ------------------------------------------

        // body: orderId, customerId, shippingAddressId?. The order becomes the customer's to pay
        // (type 5, 4 for meal vouchers): OrderDetailInfo
        server.handle("/api/wine_push", (userId, body, query) -> push(server, userId, body, OrderApi.WINE, OrderApi.PUSHED_WINE));
        server.handle("/api/shop_push", (userId, body, query) -> push(server, userId, body, OrderApi.FOOD, OrderApi.PUSHED_FOOD));

        // ---- rating an order ----------------------------------------------------------------

        // body: orderId of an order to rate. The shop of meal vouchers (OrderItem: id, name, logo)
        server.handle("/api/order_shop_info", (userId, body, query) -> {
            Object order = toRate(server, userId, body, OrderApi.FOOD);
            if (order instanceof String) {
                return ApiServer.fail((String) order);
            }
            JsonObject row = (JsonObject) order;
            JsonObject shop = new JsonObject();
            shop.add("id", row.get("shopStoreId"));
            shop.add("name", row.get("shopStoreName"));
            shop.add("logo", row.getAsJsonArray("orderItems").get(0).getAsJsonObject().get("logo"));
            JsonArray shops = new JsonArray();
            shops.add(shop);
            return ApiServer.ok(shops);
        });

        // the customer of a sommelier order (CustomerInfo: id, name, logo, price)
        server.handle("/api/order_customer_info", (userId, body, query) -> {
            Object order = toRate(server, userId, body, OrderApi.SOMMELIER);
            if (order instanceof String) {
                return ApiServer.fail((String) order);
            }
            JsonObject row = (JsonObject) order;
            JsonObject customer = new JsonObject();
            customer.add("id", row.get("customerId"));
            customer.add("name", row.get("customerName"));
            customer.add("logo", row.get("customerIcon"));
            customer.add("price", row.get("amount"));
            JsonArray customers = new JsonArray();
            customers.add(customer);
            return ApiServer.ok(customers);
        });

        // the banquet and its sommelier (MeetRateInfo)
        server.handle("/api/order_meeting_info", (userId, body, query) -> {
            Object order = toRate(server, userId, body, OrderApi.MEETING);
            if (order instanceof String) {
                return ApiServer.fail((String) order);
            }
            JsonObject row = (JsonObject) order;
            JsonObject user = data.user(userId);
            JsonObject meeting = new JsonObject();
            meeting.add("id", row.get("id"));
            meeting.add("name", row.get("orderName"));
            meeting.add("logo", row.get("orderCover"));
            meeting.add("price", row.get("amount"));
            meeting.addProperty("quantity", 1);
            meeting.addProperty("depotPrice", 0);
            meeting.add("sommelierName", user.get("realname"));
            meeting.add("sommelierImage", user.get("iconpath"));
            JsonArray meetings = new JsonArray();
            meetings.add(meeting);
            return ApiServer.ok(meetings);
        });

        // the wines of a wine order (OrderItem; as the app reads this list, id is the order's id and
        // orderItemId the wine's line in it)
        server.handle("/api/wine_rated_list", (userId, body, query) -> {
            Object order = toRate(server, userId, body, OrderApi.WINE);
            if (order instanceof String) {
                return ApiServer.fail((String) order);
            }
            JsonObject row = (JsonObject) order;
            JsonArray items = new JsonArray();
            for (JsonElement element : row.getAsJsonArray("orderItems")) {
                JsonObject line = element.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("id", row.get("id"));
                item.add("orderItemId", line.get("id"));
                item.add("wineId", line.get("wineId"));
                item.add("name", line.get("name"));
                item.add("logo", line.get("logo"));
                item.add("price", line.get("price"));
                item.add("quantity", line.get("productSize"));
                items.add(item);
            }
            return ApiServer.ok(items);
        });

        // body (OrderItem): orderId, content, tasteScore, environScore, serviceScore (stars x 10)
        server.handle("/api/order_save_shopinfo", (userId, body, query) -> {
            Object order = toRate(server, userId, body, OrderApi.FOOD);
            if (order instanceof String) {
                return ApiServer.fail((String) order);
            }
            String refusal = ratingRefusal(body, "tasteScore", "environScore", "serviceScore");
            if (refusal != null) {
                return ApiServer.fail(refusal);
            }
            return ApiServer.ok(rate(data, (JsonObject) order, body, "content", "tasteScore", "environScore", "serviceScore"));
        });

        // body (RateInfo): orderId, score (stars x 10), content, image
        server.handle("/api/order_save_customerinfo", (userId, body, query) -> rateOne(server, userId, body, OrderApi.SOMMELIER));
        server.handle("/api/order_save_meetinginfo", (userId, body, query) -> rateOne(server, userId, body, OrderApi.MEETING));

        // body (RateWineRequest): review [{orderId, orderItemId, score, content, image}], every wine of one order
        server.handle("/api/order_save_wine_list_rated", (userId, body, query) -> {
            JsonArray reviews = body.has("review") && body.get("review").isJsonArray()
                    ? body.getAsJsonArray("review") : new JsonArray();
            if (reviews.size() == 0) {
                return ApiServer.fail("请评价订单的商品");
            }
            JsonObject first = reviews.get(0).getAsJsonObject();
            Object order = toRate(server, userId, first, OrderApi.WINE);
            if (order instanceof String) {
                return ApiServer.fail((String) order);
            }
            JsonObject row = (JsonObject) order;
            Set<Long> rated = new HashSet<>();
            for (JsonElement element : reviews) {
                JsonObject review = element.getAsJsonObject();
                if (!ApiData.string(review, "orderId").equals(ApiData.string(first, "orderId"))
                        || line(row, review.get("orderItemId").getAsLong()) == null) {
                    return ApiServer.fail("商品不在该订单中");
                }
                String refusal = ratingRefusal(review, "score");
                if (refusal != null) {
                    return ApiServer.fail(refusal);
                }
                rated.add(review.get("orderItemId").getAsLong());
            }
            if (rated.size() != row.getAsJsonArray("orderItems").size()) {
                return ApiServer.fail("请评价订单的每件商品");
            }
            for (JsonElement element : reviews) {
                JsonObject review = element.getAsJsonObject();
                JsonObject line = line(row, review.get("orderItemId").getAsLong());
                line.add("score", review.get("score"));
                line.addProperty("content", ApiData.string(review, "content"));
            }
            OrderApi.move(data, row, OrderApi.COMPLETE);
            JsonObject answer = new JsonObject();
            answer.add("review", reviews.deepCopy());
            return ApiServer.ok(answer);
        });

        // ---- refunding meal vouchers -----------------------------------------------------------

        // body (CouponParam): orderId, shopVouchers (ids of vouchers that can still be refunded). The
        // order goes to after-sale with their prices as its refundAmount
        server.handle("/api/order_refund_food_money", (userId, body, query) -> {
            Object order = OrderApi.lookUp(server, userId, body, OrderApi.FOOD);
            if (order instanceof String) {
                return ApiServer.fail((String) order);
            }
            JsonObject row = (JsonObject) order;
            if (!OrderApi.state(row).equals(OrderApi.EXECUTING)) {
                return ApiServer.fail("该订单当前不能退款");
            }
            JsonArray ids = body.has("shopVouchers") && body.get("shopVouchers").isJsonArray()
                    ? body.getAsJsonArray("shopVouchers") : new JsonArray();
            if (ids.size() == 0) {
                return ApiServer.fail("请选择要退款的券");
            }
            long refund = 0;
            Set<Long> chosen = new HashSet<>();
            for (JsonElement id : ids) {
                JsonObject voucher = voucher(row, id.getAsLong());
                if (voucher == null || !voucher.get("canRefund").getAsBoolean() || !chosen.add(id.getAsLong())) {
                    return ApiServer.fail("该券不能退款");
                }
                refund += voucher.get("price").getAsLong();
            }
            for (Long id : chosen) {
                voucher(row, id).addProperty("refunded", true);
            }
            row.addProperty("refundAmount", refund);
            OrderApi.move(data, row, OrderApi.AFTERSALE);
            return ApiServer.ok(new JsonPrimitive(true));
        });
    }

    // ---- orders -----------------------------------------------------------------------------------

    /** The checkout of an unpaid order of the type (OrderDetailInfo with paymentTypes and coupons). */
    private static JsonObject checkout(ApiServer server, Long userId, JsonObject body, int type) {
        Object order = OrderApi.lookUp(server, userId, body, type);
        if (order instanceof String) {
            return ApiServer.fail((String) order);
        }
        JsonObject row = (JsonObject) order;
        if (!OrderApi.state(row).equals(OrderApi.ORDERING)) {
            return ApiServer.fail("该订单不是待付款订单");
        }
        JsonObject user = server.data.user(userId);
        JsonObject detail = OrderApi.orderDetail(server, row, false);
        for (JsonElement element : detail.getAsJsonArray("orderItems")) {
            JsonObject item = element.getAsJsonObject();
            item.add("quantity", item.get("productSize"));
        }
        JsonArray types = new JsonArray();
        types.add(paymentType(BALANCE, "余额支付", "balance", user));
        types.add(paymentType(ALIPAY, "支付宝支付", "alipay", user));
        types.add(paymentType(WECHAT, "微信支付", "wechat", user));
        if (type == OrderApi.WINE) {
            types.add(paymentType(ON_DELIVERY, "货到付款", "payOnDelivery", user));
        }
        detail.add("paymentTypes", types);
        detail.add("coupons", coupons(server.data, user, kind(row), amount(row)));
        return ApiServer.ok(detail);
    }

    /** The caller's unpaid meal voucher or wine order of body.orderId, or the refusal. */
    static Object payable(ApiServer server, Long userId, JsonObject body) {
        Object order = OrderApi.lookUp(server, userId, body, OrderApi.FOOD, OrderApi.WINE);
        if (order instanceof String) {
            return order;
        }
        JsonObject row = (JsonObject) order;
        if (!OrderApi.state(row).equals(OrderApi.ORDERING)) {
            return "该订单不是待付款订单";
        }
        JsonObject user = server.data.user(userId);
        if (body.has("couponId") && coupon(server.data, user, body, kind(row), amount(row)) == null) {
            return "该优惠券不可用";
        }
        if (body.has("shippingAddressId") && address(server.data, userId, body) == null
                && !ApiData.string(body, "shippingAddressId").equals(ApiData.string(row, "shippingAddressId"))) {
            return "收货地址不存在";
        }
        if (OrderApi.WINE == row.get("type").getAsInt() && !row.has("shippingAddressId") && !body.has("shippingAddressId")) {
            return "请选择收货地址";
        }
        return row;
    }

    private static JsonObject alipayOrder(ApiServer server, Long userId, JsonObject body) {
        Object order = payable(server, userId, body);
        if (order instanceof String) {
            return ApiServer.fail((String) order);
        }
        JsonObject row = (JsonObject) order;
        JsonObject coupon = coupon(server.data, server.data.user(userId), body, kind(row), amount(row));
        JsonObject payment = payment(server.data, userId, "alipay", "orderId", row.get("id").getAsLong(), coupon,
                amount(row) - reduction(coupon), address(server.data, userId, body));
        return ApiServer.ok(alipayInfo(server, payment, row.get("id").getAsLong(), "订单 " + ApiData.string(row, "orderCode")));
    }

    private static JsonObject wechatOrder(ApiServer server, Long userId, JsonObject body) {
        Object order = payable(server, userId, body);
        if (order instanceof String) {
            return ApiServer.fail((String) order);
        }
        JsonObject row = (JsonObject) order;
        JsonObject coupon = coupon(server.data, server.data.user(userId), body, kind(row), amount(row));
        JsonObject payment = payment(server.data, userId, "wechat", "orderId", row.get("id").getAsLong(), coupon,
                amount(row) - reduction(coupon), address(server.data, userId, body));
        return ApiServer.ok(wechatInfo(server, payment, row.get("id").getAsLong()));
    }

    /** Marks an order paid by method: the coupon used, the address chosen, then "executing". */
    static void paid(ApiData data, JsonObject order, int method, JsonObject coupon, JsonObject address) {
        order.addProperty("paymentType", method);
        order.addProperty("paymentTypeText", method == BALANCE ? "余额支付" : method == ON_DELIVERY ? "货到付款"
                : method == ALIPAY ? "支付宝支付" : "微信支付");
        if (coupon != null) {
            use(coupon, order.get("id").getAsLong());
            order.add("couponId", coupon.get("id"));
            order.addProperty("privilegeAmount", reduction(coupon));
        }
        if (address != null) {
            ship(order, address);
        }
        OrderApi.move(data, order, OrderApi.EXECUTING);
    }

    private static JsonObject push(ApiServer server, Long userId, JsonObject body, int type, int pushedType) {
        Object order = OrderApi.lookUp(server, userId, body, type);
        if (order instanceof String) {
            return ApiServer.fail((String) order);
        }
        JsonObject row = (JsonObject) order;
        if (!OrderApi.state(row).equals(OrderApi.ORDERING)) {
            return ApiServer.fail("只能推送待付款订单");
        }
        JsonObject customer = server.data.find("contacts", "id", ApiData.string(body, "customerId"));
        if (customer == null || !"CUSTOMER".equals(ApiData.string(customer, "type"))) {
            return ApiServer.fail("客户不存在");
        }
        if (body.has("shippingAddressId")) {
            JsonObject address = address(server.data, userId, body);
            if (address == null && !ApiData.string(body, "shippingAddressId").equals(ApiData.string(row, "shippingAddressId"))) {
                return ApiServer.fail("收货地址不存在");
            }
            if (address != null) {
                ship(row, address);
            }
        }
        row.addProperty("type", pushedType);
        row.add("customerId", customer.get("id"));
        row.add("customerName", customer.get("username"));
        row.add("customerMobile", customer.get("phone"));
        row.add("customerIcon", customer.get("iconpath"));
        row.addProperty("updatetime", System.currentTimeMillis());
        return ApiServer.ok(OrderApi.orderDetail(server, row, false));
    }

    /** The order goes to this address of the user. */
    static void ship(JsonObject order, JsonObject address) {
        order.add("shippingAddressId", address.get("id"));
        order.add("consigneeId", address.get("id"));
        order.add("consigneeName", address.get("consignee"));
        order.add("consigneeMobile", address.get("phone"));
        order.addProperty("consigneeDetailAddress", fullAddress(address));
    }

    /** Province, city, district and street of an address, as the app shows them together. */
    private static String fullAddress(JsonObject address) {
        return ApiData.string(address, "provinceText") + ApiData.string(address, "cityText")
                + ApiData.string(address, "districtText") + ApiData.string(address, "address");
    }

    // ---- courses ----------------------------------------------------------------------------------

    /** The course of body.courseId that the caller may buy, or the refusal. */
    private static Object buyable(ApiServer server, Long userId, JsonObject body) {
        JsonObject user = server.data.user(userId);
        if (user == null) {
            return UserApi.NOT_LOGGED_IN;
        }
        JsonObject course = server.data.find("courses", "id", ApiData.string(body, "courseId"));
        if (course == null) {
            return "课程不存在";
        }
        if (user.getAsJsonArray("boughtCourses").contains(course.get("id"))) {
            return "您已购买该课程";
        }
        if (!course.get("isCanBuy").getAsBoolean()) {
            return "该课程暂未开售";
        }
        if (course.get("rank").getAsInt() > user.get("level").getAsInt() + 1) {
            return "请先完成上一等级的课程";
        }
        return course;
    }

    /** What refuses a course payment's coupon or address, or null. */
    private static JsonObject coursePaymentRefusal(ApiData data, JsonObject user, JsonObject course, JsonObject body) {
        if (body.has("couponId") && coupon(data, user, body, COURSE_KIND, course.get("salesPrice").getAsLong()) == null) {
            return ApiServer.fail("该优惠券不可用");
        }
        boolean tools = course.has("trainTools") && course.getAsJsonArray("trainTools").size() > 0;
        if (tools && address(data, user.get("id").getAsLong(), body) == null) {
            return ApiServer.fail("请选择收货地址");
        }
        return null;
    }

    private static JsonObject coursePayment(ApiServer server, Long userId, JsonObject body, String method) {
        Object course = buyable(server, userId, body);
        if (course instanceof String) {
            return ApiServer.fail((String) course);
        }
        JsonObject row = (JsonObject) course;
        JsonObject user = server.data.user(userId);
        int paymentType = body.has("paymentType") ? body.get("paymentType").getAsInt() : 0;
        if (paymentType != (method.equals("alipay") ? ALIPAY : WECHAT)) {
            return ApiServer.fail("支付方式不正确");
        }
        JsonObject refusal = coursePaymentRefusal(server.data, user, row, body);
        if (refusal != null) {
            return refusal;
        }
        JsonObject coupon = coupon(server.data, user, body, COURSE_KIND, row.get("salesPrice").getAsLong());
        JsonObject payment = payment(server.data, userId, method, "courseId", row.get("id").getAsLong(), coupon,
                row.get("salesPrice").getAsLong() - reduction(coupon), address(server.data, userId, body));
        long id = row.get("id").getAsLong();
        return ApiServer.ok(method.equals("alipay")
                ? alipayInfo(server, payment, id, "课程 " + ApiData.string(row, "name")) : wechatInfo(server, payment, id));
    }

    private static void buy(JsonObject user, JsonObject course, JsonObject coupon) {
        user.getAsJsonArray("boughtCourses").add(course.get("id"));
        if (coupon != null) {
            use(coupon, 0);
        }
    }

    // ---- payments by Alipay and WeChat ------------------------------------------------------------

    private static JsonObject payment(ApiData data, long userId, String method, String field, long id, JsonObject coupon,
                                      long amount, JsonObject address) {
        JsonObject payment = new JsonObject();
        payment.addProperty("id", data.nextId("payments"));
        payment.addProperty("userId", userId);
        payment.addProperty("method", method);
        payment.addProperty(field, id);
        if (coupon != null) {
            payment.add("couponId", coupon.get("id"));
        }
        if (address != null) {
            payment.add("shippingAddressId", address.get("id"));
        }
        payment.addProperty("amount", amount);
        payment.addProperty("tradeNo", (method.equals("alipay") ? "ali" : "wx")
                + String.format(Locale.US, "%d%06d", System.currentTimeMillis(), payment.get("id").getAsLong()));
        payment.addProperty("paid", false);
        payment.addProperty("createTime", System.currentTimeMillis());
        data.table("payments").add(payment);
        return payment;
    }

    /** Pays what a payment was for; false when that can no longer be paid (its order moved on, a course bought). */
    private static boolean complete(ApiData data, JsonObject payment) {
        JsonObject user = data.user(payment.get("userId").getAsLong());
        JsonObject coupon = payment.has("couponId") ? data.find("coupons", "id", payment.get("couponId").getAsLong()) : null;
        JsonObject address = payment.has("shippingAddressId")
                ? data.find("addresses", "id", payment.get("shippingAddressId").getAsLong()) : null;
        int method = "alipay".equals(ApiData.string(payment, "method")) ? ALIPAY : WECHAT;
        if (payment.has("orderId")) {
            JsonObject order = OrderApi.find(data, user.get("id").getAsLong(), payment.get("orderId").getAsLong());
            if (order == null || !OrderApi.state(order).equals(OrderApi.ORDERING)) {
                return false;
            }
            paid(data, order, method, coupon, address);
        } else {
            JsonObject course = data.find("courses", "id", payment.get("courseId").getAsLong());
            if (user.getAsJsonArray("boughtCourses").contains(course.get("id"))) {
                return false;
            }
            buy(user, course, coupon);
        }
        payment.addProperty("paid", true);
        return true;
    }

    /** AlipayPayInfo: the order string that the Alipay SDK takes, signed here by MD5 of its content. */
    private static JsonObject alipayInfo(ApiServer server, JsonObject payment, long orderId, String subject) {
        String content = "partner=\"2088000000000000\"&seller_id=\"pay@sommelier.example\""
                + "&out_trade_no=\"" + ApiData.string(payment, "tradeNo") + "\"&subject=\"" + subject + "\"&body=\"" + subject
                + "\"&total_fee=\"" + yuan(payment.get("amount").getAsLong()).substring(1) + "\"&notify_url=\""
                + server.getBaseUrl() + "/pay/alipay_notify\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\""
                + "&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
        JsonObject info = new JsonObject();
        info.addProperty("params", content + "&sign=\"" + md5(content) + "\"&sign_type=\"MD5\"");
        info.addProperty("orderId", orderId);
        return info;
    }

    /** WeiXinPayInfo: what the WeChat app needs to pay the prepay (the payment's tradeNo). */
    private static JsonObject wechatInfo(ApiServer server, JsonObject payment, long orderId) {
        JsonObject app = server.data.seed.getAsJsonObject("wechatApp");
        JsonObject info = new JsonObject();
        info.add("appid", app.get("appid"));
        info.addProperty("partnerid", "1900000109");
        info.add("prepayid", payment.get("tradeNo"));
        info.addProperty("noncestr", md5(ApiData.string(payment, "tradeNo")).substring(0, 16));
        info.addProperty("timestamp", String.valueOf(payment.get("createTime").getAsLong() / 1000));
        info.addProperty("package", "Sign=WXPay");
        info.addProperty("sign", md5("appid=" + ApiData.string(app, "appid") + "&prepayid=" + ApiData.string(payment, "tradeNo")
                + "&key=" + ApiData.string(app, "secret")).toUpperCase(Locale.US));
        info.addProperty("orderId", orderId);
        return info;
    }

    // ---- balance and payment password ---------------------------------------------------------------

    /** Why the payment password md5 can't pay: none set, paying locked, or wrong (three in a row lock). */
    private static JsonObject passwordRefusal(JsonObject user, String md5) {
        if (!user.has("payPassword")) {
            return failure(NO_PASSWORD, "支付密码未设置");
        }
        if (user.has("payLockedUntil") && user.get("payLockedUntil").getAsLong() > System.currentTimeMillis()) {
            return failure(LOCKED, "支付功能已锁定，请重置支付密码");
        }
        if (!SecurityApi.payPasswordRight(user, md5)) {
            int errors = (user.has("payPasswordErrors") ? user.get("payPasswordErrors").getAsInt() : 0) + 1;
            user.addProperty("payPasswordErrors", errors % PASSWORD_TRIES);
            if (errors == PASSWORD_TRIES) {
                user.addProperty("payLockedUntil", System.currentTimeMillis() + LOCK_MS);
                return failure(LOCKED, "支付功能已锁定，请重置支付密码");
            }
            return failure(WRONG_PASSWORD, "支付密码错误");
        }
        user.remove("payPasswordErrors");
        return null;
    }

    private static JsonObject failure(int code, String msg) {
        JsonObject envelope = ApiServer.fail(msg);
        envelope.addProperty("code", code);
        return envelope;
    }

    static JsonObject paymentType(int id, String name, String type, JsonObject user) {
        JsonObject payment = new JsonObject();
        payment.addProperty("id", id);
        payment.addProperty("name", name);
        payment.addProperty("type", type);
        if (type.equals("balance")) {
            payment.addProperty("hasPassword", user.has("payPassword"));
            payment.addProperty("cash", AccountBalanceApi.usecash(user));
        }
        return payment;
    }

    // ---- coupons and addresses -----------------------------------------------------------------------

    /** The coupon kind of an order: wine or meal vouchers. */
    static int kind(JsonObject order) {
        return order.get("type").getAsInt() == OrderApi.WINE ? WINE_KIND : FOOD_KIND;
    }

    private static long amount(JsonObject order) {
        return order.get("amount").getAsLong();
    }

    private static boolean fits(JsonObject coupon, long userId, int kind, long amount) {
        long now = System.currentTimeMillis();
        int limit = coupon.get("limitObjType").getAsInt();
        return coupon.get("bindingUserId").getAsLong() == userId && coupon.get("status").getAsInt() == AccountApi.COUPON_UNUSED
                && coupon.get("validBeginDate").getAsLong() <= now && coupon.get("validEndDate").getAsLong() >= now
                && coupon.get("faceValue").getAsLong() <= amount && (limit == 1 || limit == kind || limit / 100 == kind);
    }

    /** The user's coupons that fit a payment of the kind and amount, as CouponInfo. */
    static JsonArray coupons(ApiData data, JsonObject user, int kind, long amount) {
        JsonArray coupons = new JsonArray();
        for (JsonElement element : data.table("coupons")) {
            if (fits(element.getAsJsonObject(), user.get("id").getAsLong(), kind, amount)) {
                coupons.add(element.deepCopy());
            }
        }
        return coupons;
    }

    /** The coupon of body.couponId if it fits the payment, else null (also when none is named). */
    static JsonObject coupon(ApiData data, JsonObject user, JsonObject body, int kind, long amount) {
        JsonObject coupon = body.has("couponId") ? data.find("coupons", "id", ApiData.string(body, "couponId")) : null;
        return coupon != null && fits(coupon, user.get("id").getAsLong(), kind, amount) ? coupon : null;
    }

    private static long reduction(JsonObject coupon) {
        return coupon == null ? 0 : coupon.get("reduceValue").getAsLong();
    }

    private static void use(JsonObject coupon, long orderId) {
        coupon.addProperty("status", COUPON_USED);
        coupon.addProperty("usedDate", System.currentTimeMillis());
        coupon.addProperty("orderId", orderId);
    }

    /** The user's address of body.shippingAddressId, or null. */
    static JsonObject address(ApiData data, long userId, JsonObject body) {
        JsonObject address = body.has("shippingAddressId") ? data.find("addresses", "id", ApiData.string(body, "shippingAddressId")) : null;
        return address != null && address.get("userId").getAsLong() == userId ? address : null;
    }

    static JsonObject defaultAddress(ApiData data, long userId) {
        for (JsonElement element : data.table("addresses")) {
            JsonObject address = element.getAsJsonObject();
            if (address.get("userId").getAsLong() == userId && address.get("defaultAddress").getAsBoolean()) {
                return address;
            }
        }
        return null;
    }

    // ---- ratings and vouchers --------------------------------------------------------------------------

    /** The caller's order of body.orderId of the type, waiting for its rating, or the refusal. */
    private static Object toRate(ApiServer server, Long userId, JsonObject body, int type) {
        Object order = OrderApi.lookUp(server, userId, body, type);
        if (order instanceof String) {
            return order;
        }
        return OrderApi.state((JsonObject) order).equals(OrderApi.WAITING_COMMENT) ? order : "该订单当前不能评价";
    }

    /** Why the review's content or scores (stars x 10: 10 to 50) can't be taken, or null. */
    private static String ratingRefusal(JsonObject review, String... scores) {
        String content = ApiData.string(review, "content");
        if (content != null && content.length() > REVIEW_LIMIT) {
            return "评价内容不能超过" + REVIEW_LIMIT + "字";
        }
        for (String score : scores) {
            int value = review.has(score) ? review.get(score).getAsInt() : 0;
            if (value < 10 || value > 50 || value % 10 != 0) {
                return "评分不正确";
            }
        }
        return null;
    }

    /** Keeps the rating's fields on the order as "rating" and completes the order; answers the rating. */
    private static JsonObject rate(ApiData data, JsonObject order, JsonObject body, String... fields) {
        JsonObject rating = new JsonObject();
        rating.add("orderId", order.get("id"));
        for (String field : fields) {
            if (body.has(field)) {
                rating.add(field, body.get(field));
            }
        }
        rating.addProperty("createTime", System.currentTimeMillis());
        order.add("rating", rating);
        OrderApi.move(data, order, OrderApi.COMPLETE);
        return rating.deepCopy();
    }

    private static JsonObject rateOne(ApiServer server, Long userId, JsonObject body, int type) {
        Object order = toRate(server, userId, body, type);
        if (order instanceof String) {
            return ApiServer.fail((String) order);
        }
        String refusal = ratingRefusal(body, "score");
        if (refusal != null) {
            return ApiServer.fail(refusal);
        }
        return ApiServer.ok(rate(server.data, (JsonObject) order, body, "score", "content", "image"));
    }

    private static JsonObject line(JsonObject order, long itemId) {
        for (JsonElement item : order.getAsJsonArray("orderItems")) {
            if (item.getAsJsonObject().get("id").getAsLong() == itemId) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject voucher(JsonObject order, long id) {
        for (JsonElement item : order.getAsJsonArray("orderItems")) {
            JsonArray vouchers = item.getAsJsonObject().getAsJsonArray("shopVouchers");
            for (JsonElement voucher : vouchers == null ? new JsonArray() : vouchers) {
                if (voucher.getAsJsonObject().get("id").getAsLong() == id) {
                    return voucher.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static String yuan(long fen) {
        return String.format(Locale.US, "¥%d.%02d", fen / 100, fen % 100);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
