// Part of the stand-in for the app's own server: the orders of every kind in one table, "orders", with
// the tab lists of the order screens, the order details, the after-sale details, the settlement previews
// and the actions on an order (cancel, delete, complete, agree to or refuse a cancel, confirm receipt);
// and the orders that a sommelier makes for a customer: a service order pushed by phone from the home
// (api_send_order_customer) or from a chat (api_create_sommelier_order), a banquet schema quoted in a
// chat (api_order_banquest_create).
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A row of "orders" is one order of a sommelier (the app's user), stored as the app's OrderInfo parses
 * it, with these fields of the server's own:
 * <ul>
 * <li>{@code id} the orderId; {@code userId} the sommelier whose order it is; {@code type} 0 meal
 * vouchers, 1 wine, 2 sommelier service, 3 banquet, 4 meal vouchers pushed to a customer, 5 wine pushed
 * to a customer;</li>
 * <li>{@code state}: "ordering" (placed, not paid or accepted), "cancelled", "executing" (paid: vouchers
 * to use, wine to receive, service to give), "waitingcomment" (used, received or served, to rate),
 * "complete", "aftersale" (a refund, or for types 2 and 3 the customer's cancel, awaits an answer),
 * "refunded" (the after-sale is done), "percentage" (types 4 and 5: the commission is paid),
 * "deleted" (the sommelier deleted it: no list or detail shows it);</li>
 * <li>{@code createTime}, {@code updatetime} (ms); {@code orderCode};</li>
 * <li>the parts that the app shows, each where its kind has it: {@code customerId, customerName,
 * customerMobile, customerIcon} (2 to 5), {@code orderName, orderCover, orderBriefs, remark, price,
 * priceSuffix} (2, 3), {@code shopStoreId, shopStoreName} (0, 4), {@code consigneeId, consigneeName,
 * consigneeMobile, consigneeDetailAddress, shippingAddressId} (1, 5), {@code amount} and
 * {@code percentagePriceSum} (fen), {@code paymentType, paymentTypeText} once paid, {@code cancelReason}
 * and {@code cancelCompensation} (fen) of a customer's cancel, {@code refundAmount} of a refund;</li>
 * <li>{@code orderItems}: the goods as OrderItem (id, name, logo, price, marketPrice, faceValue,
 * productSize, useLimit, tags, wineId, shopId); a meal item holds its vouchers once paid
 * ({@code shopVouchers}: id, shopVoucherNo, qrCodeUrl, storeName, canRefund, name, faceValue, price).</li>
 * </ul>
 * What an answer adds is worked out from type and state: statusText, displayedButtons, tips, status,
 * orderExpire, productNumber and, in a detail, phases, phaseIndex, details and the vouchers.
 * <p>
 * Other areas make an order with {@link #create} and move it with {@link #move} (pay: "executing",
 * rate: "complete", refund: "aftersale" then "refunded"); {@link #find} gives the caller's order.
 */
final class OrderApi {

    static final int FOOD = 0, WINE = 1, SOMMELIER = 2, MEETING = 3, PUSHED_FOOD = 4, PUSHED_WINE = 5;
    static final String ORDERING = "ordering", CANCELLED = "cancelled", EXECUTING = "executing",
            WAITING_COMMENT = "waitingcomment", COMPLETE = "complete", AFTERSALE = "aftersale",
            REFUNDED = "refunded", PERCENTAGE = "percentage", DELETED = "deleted";

    /** Rows of one list page. */
    static final int PAGE_SIZE = 10;
    /** How long a customer has to pay a sommelier or banquet order. */
    static final long PAY_WINDOW_MS = 30 * 60 * 1000L;

    static final String NO_ORDER = "订单不存在";
    static final String NO_CUSTOMER = "客户不存在";
    static final String NEW_SOMMELIER = "新侍酒师暂不能推送订单";

    static void register(ApiServer server) {
        // the tabs of each kind: ordering, executing, waiting for comments, complete, after-sale
        list(server, "/api/food_ordering_list", FOOD, ORDERING, CANCELLED);
        list(server, "/api/food_executing_list", FOOD, EXECUTING);
        list(server, "/api/food_waitingcomment_list", FOOD, WAITING_COMMENT);
        list(server, "/api/food_compelete_list", FOOD, COMPLETE);
        list(server, "/api/food_aftersale_list", FOOD, AFTERSALE, REFUNDED);
        list(server, "/api/wine_ordering_list", WINE, ORDERING, CANCELLED);
        list(server, "/api/wine_executing_list", WINE, EXECUTING);
        list(server, "/api/wine_waitingcomment_list", WINE, WAITING_COMMENT);
        list(server, "/api/wine_compelete_list", WINE, COMPLETE);
        list(server, "/api/sommelier_ordering_list", SOMMELIER, ORDERING, CANCELLED);
        list(server, "/api/orderexecuting_list", SOMMELIER, EXECUTING);
        list(server, "/api/order_waitingcomment_list", SOMMELIER, WAITING_COMMENT);
        list(server, "/api/order_compelete_list", SOMMELIER, COMPLETE);
        list(server, "/api/order_aftersale_list", SOMMELIER, AFTERSALE, REFUNDED);
        list(server, "/api/meeting_ordering_list", MEETING, ORDERING, CANCELLED);
        list(server, "/api/meeting_executing_list", MEETING, EXECUTING);
        list(server, "/api/meeting_waitingcomment_list", MEETING, WAITING_COMMENT);
        list(server, "/api/meeting_compelete_list", MEETING, COMPLETE);
        list(server, "/api/meeting_aftersale_list", MEETING, AFTERSALE, REFUNDED);
        // what the sommelier pushed: unpaid, to use or receive, finished, commission paid
        list(server, "/api/shopvoucher_listunpayofpush", PUSHED_FOOD, ORDERING, CANCELLED);
        list(server, "/api/shopvoucher_listwaitinguseofpush", PUSHED_FOOD, EXECUTING);
        list(server, "/api/shopvoucher_listfinishofpush", PUSHED_FOOD, WAITING_COMMENT, COMPLETE);
        list(server, "/api/shopvoucher_listpercentageofpush", PUSHED_FOOD, PERCENTAGE);
        list(server, "/api/wine_listunpayofpush", PUSHED_WINE, ORDERING, CANCELLED);
        list(server, "/api/wine_listwaitingreceiveofpush", PUSHED_WINE, EXECUTING);
        list(server, "/api/wine_listfinishofpush", PUSHED_WINE, WAITING_COMMENT, COMPLETE);
        list(server, "/api/wine_listpercentageofpush", PUSHED_WINE, PERCENTAGE);

        // details (OrderDetailInfo)
        detail(server, "/api/sommelier_order_detail", null, SOMMELIER);
        detail(server, "/api/meeting_order_detail", null, MEETING);
        detail(server, "/api/food_wine_order_detail", null, FOOD, WINE, PUSHED_FOOD, PUSHED_WINE);
        detail(server, "/api/wine_order_detail", null, WINE, PUSHED_WINE);
        detail(server, "/api/order_aftersale_detail", "该订单没有售后", SOMMELIER, MEETING);
        detail(server, "/api/order_shop_aftersale_detail", "该订单没有售后", FOOD, PUSHED_FOOD);

        // settlement previews of an unpaid order (OrderSettleResponse)
        preview(server, "/api/wine_order_preview", WINE, PUSHED_WINE);
        preview(server, "/api/shop_voucher_preview", FOOD, PUSHED_FOOD);

        // actions; each answers the moved order as OrderInfo
        action(server, "/api/cancel_order", "该订单当前不能取消", CANCELLED, new String[]{ORDERING}, SOMMELIER);
        action(server, "/api/meeting_cancel_order", "该订单当前不能取消", CANCELLED, new String[]{ORDERING}, MEETING);
        action(server, "/api/cancel_food_order", "该订单当前不能取消", CANCELLED, new String[]{ORDERING}, FOOD);
        action(server, "/api/cancel_wine_order", "该订单当前不能取消", CANCELLED, new String[]{ORDERING}, WINE);
        action(server, "/api/delete_order", "该订单当前不能删除", DELETED,
                new String[]{CANCELLED, WAITING_COMMENT, COMPLETE}, SOMMELIER);
        action(server, "/api/delete_meeting_order", "该订单当前不能删除", DELETED,
                new String[]{CANCELLED, WAITING_COMMENT, COMPLETE}, MEETING);
        action(server, "/api/delete_wine_order", "该订单当前不能删除", DELETED, new String[]{CANCELLED, COMPLETE}, WINE);
        action(server, "/api/compelete_order", "该订单当前不能完成", WAITING_COMMENT, new String[]{EXECUTING}, SOMMELIER);
        action(server, "/api/compelete_meeting_order", "该订单当前不能完成", WAITING_COMMENT, new String[]{EXECUTING}, MEETING);
        action(server, "/api/wine_order_confrim", "该订单当前不能确认收货", WAITING_COMMENT, new String[]{EXECUTING}, WINE);
        // the customer's cancel: "agree" cancels and refunds, "reject" goes on with the order
        answerCancel(server, "/api/agree_refuse_order", SOMMELIER);
        answerCancel(server, "/api/agree_meeting_order", MEETING);

        // orders made for a customer
        ApiData data = server.data;
        // body: customerMobile, remark; answers the new sommelier order as OrderDetailInfo
        server.handle("/api/send_order_customer", (userId, body, query) -> {
            String mobile = ApiData.string(body, "customerMobile");
            if (data.user(userId) != null && (mobile == null || !mobile.matches("1\\d{10}"))) {
                return ApiServer.fail("手机号格式不正确");
            }
            Object order = serviceOrder(data, userId, data.find("contacts", "phone", mobile), ApiData.string(body, "remark"));
            return order instanceof String ? ApiServer.fail((String) order)
                    : ApiServer.ok(orderDetail(server, (JsonObject) order, false));
        });
        // body: customerId, remark; answers the new sommelier order as SommelierOrderInfo
        server.handle("/api/create_sommelier_order", (userId, body, query) -> {
            Object order = serviceOrder(data, userId, customer(data, body), ApiData.string(body, "remark"));
            if (order instanceof String) {
                return ApiServer.fail((String) order);
            }
            JsonObject info = orderDetail(server, (JsonObject) order, false);
            JsonObject customer = new JsonObject();
            customer.add("id", info.get("customerId"));
            customer.add("username", info.get("customerName"));
            customer.add("iconpath", info.get("customerIcon"));
            customer.add("mobile", info.get("customerMobile"));
            info.add("customer", customer);
            return ApiServer.ok(info);
        });
        // body: customerId, templateId (one of the user's banquet schemas), price (fen); answers the
        // new banquet order as OrderBanquestInfo
        server.handle("/api/order_banquest_create", (userId, body, query) -> {
            JsonObject user = data.user(userId);
            if (user == null) {
                return ApiServer.fail(UserApi.NOT_LOGGED_IN);
            }
            JsonObject schema = null;
            for (JsonElement row : SommelierApi.services(data, userId)) {
                if (body.has("templateId") && row.getAsJsonObject().get("id").getAsLong() == body.get("templateId").getAsLong()) {
                    schema = row.getAsJsonObject();
                }
            }
            if (schema == null) {
                return ApiServer.fail(SommelierApi.NO_SCHEMA);
            }
            JsonObject customer = customer(data, body);
            if (customer == null) {
                return ApiServer.fail(NO_CUSTOMER);
            }
            if (!body.has("price") || body.get("price").getAsLong() <= 0) {
                return ApiServer.fail("请输入合法金额");
            }
            JsonObject fields = customerFields(customer);
            fields.add("orderName", schema.get("name"));
            fields.add("orderCover", schema.get("banner"));
            fields.add("orderBriefs", schema.get("scale"));
            fields.add("price", body.get("price"));
            fields.add("amount", body.get("price"));
            JsonObject info = orderInfo(server, create(data, userId, MEETING, fields));
            info.add("sommelierName", user.get("realname"));
            return ApiServer.ok(info);
        });
    }

    /**
     * A sommelier order of the user for a customer (a "CUSTOMER" row of contacts) at the price of
     * the user's level, or the message that refuses it: a beginner (level 0) takes no orders.
     */
    private static Object serviceOrder(ApiData data, Long userId, JsonObject customer, String remark) {
        JsonObject user = data.user(userId);
        if (user == null) {
            return UserApi.NOT_LOGGED_IN;
        }
        int level = user.get("level").getAsInt();
        if (level == 0) {
            return NEW_SOMMELIER;
        }
        if (customer == null || !"CUSTOMER".equals(ApiData.string(customer, "type"))) {
            return NO_CUSTOMER;
        }
        JsonObject fields = customerFields(customer);
        JsonElement price = data.find("levels", "level", level).get("price");
        fields.addProperty("orderName", "侍酒师服务");
        fields.add("price", price);
        fields.addProperty("priceSuffix", "2小时");
        fields.addProperty("orderBriefs", "服务时长2小时");
        fields.add("amount", price);
        if (remark != null && !remark.isEmpty()) {
            fields.addProperty("remark", remark);
        }
        return create(data, userId, SOMMELIER, fields);
    }

    /** The customer named by body.customerId, or null. */
    private static JsonObject customer(ApiData data, JsonObject body) {
        JsonObject contact = body.has("customerId") ? data.find("contacts", "id", body.get("customerId").getAsLong()) : null;
        return contact != null && "CUSTOMER".equals(ApiData.string(contact, "type")) ? contact : null;
    }

    /** An order's customer fields from a row of contacts. */
    private static JsonObject customerFields(JsonObject customer) {
        JsonObject fields = new JsonObject();
        fields.add("customerId", customer.get("id"));
        fields.add("customerName", customer.get("username"));
        fields.add("customerMobile", customer.get("phone"));
        fields.add("customerIcon", customer.get("iconpath"));
        return fields;
    }

    // ---- for other areas ----------------------------------------------------------------------

    /**
     * Adds an order of the user: fields as in the class comment (orderItems, amount, customer ...);
     * id, userId, type, orderCode, createTime and updatetime are set here, state is "ordering" unless
     * fields give another. Meal vouchers are issued when the order is made in a paid state.
     */
    static JsonObject create(ApiData data, long userId, int type, JsonObject fields) {
        JsonObject order = fields.deepCopy();
        long id = data.nextId("orders");
        long now = System.currentTimeMillis();
        order.addProperty("id", id);
        order.addProperty("userId", userId);
        order.addProperty("type", type);
        order.addProperty("orderCode", new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(now))
                + String.format(Locale.US, "%06d", id));
        order.addProperty("createTime", now);
        order.addProperty("updatetime", now);
        if (!order.has("state")) {
            order.addProperty("state", ORDERING);
        }
        if (!order.has("orderItems")) {
            order.add("orderItems", new JsonArray());
        }
        data.table("orders").add(order);
        issueVouchers(order);
        return order;
    }

    /**
     * Puts the order into state (one of the constants) and stamps updatetime. A paid meal order gets a
     * voucher for each unit of each item; used, cancelled or refunded vouchers can no longer be refunded.
     */
    static JsonObject move(ApiData data, JsonObject order, String state) {
        order.addProperty("state", state);
        order.addProperty("updatetime", System.currentTimeMillis());
        issueVouchers(order);
        if (!state.equals(EXECUTING) && !state.equals(ORDERING)) {
            for (JsonObject voucher : vouchers(order)) {
                voucher.addProperty("canRefund", false);
            }
        }
        return order;
    }

    /** The user's order of that id (not deleted), or null. */
    static JsonObject find(ApiData data, Long userId, long orderId) {
        JsonObject order = data.find("orders", "id", orderId);
        if (order == null || userId == null || order.get("userId").getAsLong() != userId
                || state(order).equals(DELETED)) {
            return null;
        }
        return order;
    }

    // ---- handlers -----------------------------------------------------------------------------

    /** body: curPage (from 1); answers ResultListInfo {items: OrderInfo[]}, newest first. */
    private static void list(ApiServer server, String path, int type, String... states) {
        server.handle(path, (userId, body, query) -> {
            if (server.data.user(userId) == null) {
                return ApiServer.fail(UserApi.NOT_LOGGED_IN);
            }
            int page = body.has("curPage") ? body.get("curPage").getAsInt() : 1;
            if (page < 1) {
                return ApiServer.fail("页码错误");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement element : server.data.table("orders")) {
                JsonObject order = element.getAsJsonObject();
                if (order.get("userId").getAsLong() == userId && order.get("type").getAsInt() == type
                        && Arrays.asList(states).contains(state(order))) {
                    rows.add(order);
                }
            }
            rows.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
            JsonArray items = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
                items.add(orderInfo(server, rows.get(i)));
            }
            JsonObject result = new JsonObject();
            result.add("items", items);
            return ApiServer.ok(result);
        });
    }

    /** body: orderId; answers OrderDetailInfo. afterSaleOnly: the refusal when the order has no after-sale. */
    private static void detail(ApiServer server, String path, String afterSaleOnly, Integer... types) {
        server.handle(path, (userId, body, query) -> {
            Object order = lookUp(server, userId, body, types);
            if (order instanceof String) {
                return ApiServer.fail((String) order);
            }
            JsonObject row = (JsonObject) order;
            if (afterSaleOnly != null && !state(row).equals(AFTERSALE) && !state(row).equals(REFUNDED)) {
                return ApiServer.fail(afterSaleOnly);
            }
            return ApiServer.ok(orderDetail(server, row, afterSaleOnly != null));
        });
    }

    /** body: orderId of an unpaid order; answers OrderSettleResponse. */
    private static void preview(ApiServer server, String path, Integer... types) {
        server.handle(path, (userId, body, query) -> {
            Object order = lookUp(server, userId, body, types);
            if (order instanceof String) {
                return ApiServer.fail((String) order);
            }
            JsonObject row = (JsonObject) order;
            if (!state(row).equals(ORDERING)) {
                return ApiServer.fail("该订单不是待付款订单");
            }
            JsonObject settle = new JsonObject();
            settle.add("orderId", row.get("id"));
            copy(row, settle, "orderCode", "createTime", "amount", "percentagePriceSum", "shopStoreId",
                    "shopStoreName", "consigneeId", "consigneeName", "consigneeMobile", "consigneeDetailAddress");
            settle.addProperty("status", status(row));
            JsonArray items = new JsonArray();
            for (JsonElement element : row.getAsJsonArray("orderItems")) {
                JsonObject item = new JsonObject();
                copy(element.getAsJsonObject(), item, "id", "name", "logo", "price", "marketPrice", "faceValue",
                        "productSize", "useLimit", "tags", "shopId");
                item.add("quantity", element.getAsJsonObject().get("productSize"));
                item.add("shopStoreName", row.get("shopStoreName"));
                items.add(item);
            }
            settle.add("orderItems", items);
            return ApiServer.ok(settle);
        });
    }

    /** body: orderId; moves an order of these types from one of the from states to state "to". */
    private static void action(ApiServer server, String path, String refusal, String to, String[] from,
                               Integer... types) {
        server.handle(path, (userId, body, query) -> {
            Object order = lookUp(server, userId, body, types);
            if (order instanceof String) {
                return ApiServer.fail((String) order);
            }
            JsonObject row = (JsonObject) order;
            if (!Arrays.asList(from).contains(state(row))) {
                return ApiServer.fail(refusal);
            }
            return ApiServer.ok(orderInfo(server, move(server.data, row, to)));
        });
    }

    /** body: orderId, action "agree" or "reject", for an order whose customer asked to cancel. */
    private static void answerCancel(ApiServer server, String path, Integer type) {
        server.handle(path, (userId, body, query) -> {
            Object order = lookUp(server, userId, body, type);
            if (order instanceof String) {
                return ApiServer.fail((String) order);
            }
            JsonObject row = (JsonObject) order;
            String action = ApiData.string(body, "action");
            if (!"agree".equals(action) && !"reject".equals(action)) {
                return ApiServer.fail("请选择同意或拒绝");
            }
            if (!state(row).equals(AFTERSALE)) {
                return ApiServer.fail("客户没有申请取消该订单");
            }
            if (action.equals("agree")) {
                row.addProperty("refundAmount", row.get("amount").getAsLong()
                        - (row.has("cancelCompensation") ? row.get("cancelCompensation").getAsLong() : 0));
            }
            return ApiServer.ok(orderInfo(server, move(server.data, row, action.equals("agree") ? REFUNDED : EXECUTING)));
        });
    }

    /** The caller's order named by body.orderId, of one of the types, or the message that refuses it. */
    static Object lookUp(ApiServer server, Long userId, JsonObject body, Integer... types) {
        if (server.data.user(userId) == null) {
            return UserApi.NOT_LOGGED_IN;
        }
        String orderId = ApiData.string(body, "orderId");
        if (orderId == null || !orderId.matches("\\d+")) {
            return "缺少订单号";
        }
        JsonObject order = find(server.data, userId, Long.parseLong(orderId));
        if (order == null || !Arrays.asList(types).contains(order.get("type").getAsInt())) {
            return NO_ORDER;
        }
        return order;
    }

    // ---- answers ------------------------------------------------------------------------------

    private static final String[][] STATUS_TEXTS = {
            // ordering, cancelled, executing, waitingcomment, complete, aftersale, refunded, percentage
            {"待付款", "已取消", "待使用", "待评价", "已完成", "退款中", "已退款", "已完成"},
            {"待付款", "已取消", "待收货", "待评价", "已完成", "售后中", "已退款", "已完成"},
            {"待接单", "已取消", "服务中", "待评价", "已完成", "客户申请取消", "已取消", "已完成"},
            {"待确认", "已取消", "进行中", "待评价", "已完成", "客户申请取消", "已取消", "已完成"},
            {"待付款", "已取消", "待使用", "已完成", "已完成", "退款中", "已退款", "已提成"},
            {"待付款", "已取消", "待收货", "已完成", "已完成", "售后中", "已退款", "已提成"},
    };
    private static final List<String> STATES = Arrays.asList(ORDERING, CANCELLED, EXECUTING, WAITING_COMMENT,
            COMPLETE, AFTERSALE, REFUNDED, PERCENTAGE);

    /**
     * The buttons of an order as the app's lists and details read them: meal orders (0) cancel and
     * pay, apply for a refund, comment, after-sale, view the refund; wine (1) cancel and pay,
     * after-sale with confirm receipt or comment, delete; sommelier and banquet orders (2, 3) cancel,
     * complete the service, delete (with comment while it is to rate), agree to or refuse a cancel;
     * pushed orders (4, 5) none: the customer acts on them.
     */
    private static List<String> buttons(int type, String state) {
        switch (type) {
            case FOOD:
                switch (state) {
                    case ORDERING: return Arrays.asList("cancelButton", "payButton");
                    case EXECUTING: return Arrays.asList("applyRefundButton");
                    case WAITING_COMMENT: return Arrays.asList("goConnmentsButton");
                    case COMPLETE: return Arrays.asList("afterSaleButton");
                    case AFTERSALE: case REFUNDED: return Arrays.asList("refundDetailButton");
                    case CANCELLED: return Arrays.asList("signDeletedButton");
                }
                break;
            case WINE:
                switch (state) {
                    case ORDERING: return Arrays.asList("cancelButton", "payButton");
                    case EXECUTING: return Arrays.asList("afterSaleButton", "confirmReceiveButton");
                    case WAITING_COMMENT: return Arrays.asList("afterSaleButton", "goConnmentsButton");
                    case COMPLETE: case CANCELLED: return Arrays.asList("signDeletedButton");
                }
                break;
            case SOMMELIER:
            case MEETING:
                switch (state) {
                    case ORDERING: return Arrays.asList("cancelButton");
                    case EXECUTING: return Arrays.asList("serviceCompleteButton");
                    case WAITING_COMMENT: return Arrays.asList("signDeletedButton", "goConnmentsButton");
                    case COMPLETE: case CANCELLED: return Arrays.asList("signDeletedButton");
                    case AFTERSALE: return Arrays.asList("agreeCancelButton", "rejectCancelButton");
                }
                break;
        }
        return new ArrayList<>();
    }

    private static String tips(int type, String state) {
        switch (state) {
            case ORDERING: return type == SOMMELIER || type == MEETING ? "等待客户付款" : "请在30分钟内完成支付";
            case EXECUTING: return type == FOOD || type == PUSHED_FOOD ? "券码已发放，到店出示即可使用"
                    : type == WINE || type == PUSHED_WINE ? "商品已发货，请注意查收" : "服务进行中";
            case AFTERSALE: return type == SOMMELIER || type == MEETING ? "客户申请取消订单，请及时处理" : "退款申请处理中";
            case REFUNDED: return "款项已原路退回";
            case PERCENTAGE: return "提成已发放到余额";
            default: return null;
        }
    }

    /** The order's steps and how far it is: a refund's in an after-sale detail. */
    private static List<String> phases(int type, boolean afterSale) {
        if (afterSale) {
            return Arrays.asList("申请退款", "审核中", "退款完成");
        }
        switch (type) {
            case WINE: case PUSHED_WINE: return Arrays.asList("提交订单", "付款", "发货", "收货", "评价");
            case SOMMELIER: return Arrays.asList("客户预约", "付款", "服务", "评价");
            case MEETING: return Arrays.asList("客户下单", "确认", "进行中", "评价");
            default: return Arrays.asList("提交订单", "付款", "使用", "评价");
        }
    }

    private static int phaseIndex(int type, String state, boolean afterSale) {
        if (afterSale) {
            return state.equals(REFUNDED) ? 2 : 1;
        }
        boolean wine = type == WINE || type == PUSHED_WINE;
        switch (state) {
            case EXECUTING: case AFTERSALE: return wine ? 2 : 1;
            case WAITING_COMMENT: return wine ? 3 : 2;
            case COMPLETE: case PERCENTAGE: return wine ? 4 : 3;
            default: return 0;
        }
    }

    /** A numeric status as the app's entities carry it: the state's place in STATES, -1 deleted. */
    private static int status(JsonObject order) {
        return STATES.indexOf(state(order));
    }

    static String state(JsonObject order) {
        return order.get("state").getAsString();
    }

    /** The list row of an order (OrderInfo). */
    static JsonObject orderInfo(ApiServer server, JsonObject order) {
        JsonObject info = new JsonObject();
        int type = order.get("type").getAsInt();
        String state = state(order);
        info.add("orderId", order.get("id"));
        copy(order, info, "orderCode", "createTime", "updatetime", "customerId", "customerName", "customerMobile",
                "orderName", "orderBriefs", "remark", "price", "priceSuffix", "amount", "percentagePriceSum",
                "shopStoreId", "shopStoreName", "paymentType", "paymentTypeText", "buyerNote", "serviceNote",
                "description", "customerIcon", "orderCover");
        int status = status(order);
        info.addProperty("status", status);
        info.addProperty("statusText", status < 0 ? "已删除" : STATUS_TEXTS[type][status]);
        info.addProperty("tips", tips(type, state));
        JsonArray buttons = new JsonArray();
        for (String button : buttons(type, state)) {
            buttons.add(button);
        }
        info.add("displayedButtons", buttons);
        info.addProperty("orderExpire", orderExpire(order));
        info.addProperty("productNumber", productNumber(order));
        info.add("orderItems", items(order));
        return info;
    }

    /** The detail of an order (OrderDetailInfo); afterSale: the refund's steps and figures. */
    static JsonObject orderDetail(ApiServer server, JsonObject order, boolean afterSale) {
        JsonObject detail = orderInfo(server, order);
        int type = order.get("type").getAsInt();
        String state = state(order);
        copy(order, detail, "consigneeId", "consigneeName", "consigneeMobile", "consigneeDetailAddress",
                "shippingAddressId", "cancelCompensation");
        JsonObject user = server.data.user(order.get("userId").getAsLong());
        detail.add("sommelierId", user.get("id"));
        detail.add("sommelierName", user.get("realname"));
        detail.add("sommelierMobile", user.get("mobile"));
        detail.add("sommelierGender", user.get("gender"));
        JsonArray phases = new JsonArray();
        for (String phase : phases(type, afterSale)) {
            phases.add(phase);
        }
        detail.add("phases", phases);
        detail.addProperty("phaseIndex", phaseIndex(type, state, afterSale));

        JsonArray details = new JsonArray();
        details.add(attach("订单编号", order.get("orderCode").getAsString(), "normal"));
        details.add(attach("下单时间", time(order.get("createTime").getAsLong()), "normal"));
        details.add(attach("订单状态", detail.get("statusText").getAsString(), "red"));
        if (order.has("paymentTypeText")) {
            details.add(attach("支付方式", order.get("paymentTypeText").getAsString(), "normal"));
        }
        if (state.equals(CANCELLED)) {
            details.add(attach("取消时间", time(order.get("updatetime").getAsLong()), "normal"));
        }
        if (order.has("cancelReason")) {
            details.add(attach("取消原因", order.get("cancelReason").getAsString(), "normal"));
        }
        if (order.has("refundAmount") && (state.equals(AFTERSALE) || state.equals(REFUNDED))) {
            details.add(attach("退款金额", yuan(order.get("refundAmount").getAsLong()), "red"));
        }
        if (order.has("percentagePriceSum") && type != SOMMELIER && type != MEETING) {
            details.add(attach("提成金额", yuan(order.get("percentagePriceSum").getAsLong()), "bold"));
        }
        detail.add("details", details);

        JsonArray all = new JsonArray(), refundable = new JsonArray();
        for (JsonElement voucher : detail.getAsJsonArray("orderItems")) {
            JsonArray ofItem = voucher.getAsJsonObject().getAsJsonArray("shopVouchers");
            for (JsonElement one : ofItem == null ? new JsonArray() : ofItem) {
                all.add(one);
                if (one.getAsJsonObject().get("canRefund").getAsBoolean()) {
                    refundable.add(one);
                }
            }
        }
        detail.add("allShopVouchers", all);
        detail.add("shopVouchers", refundable);
        detail.addProperty("displayApplyAfterSaleButton", detail.getAsJsonArray("displayedButtons")
                .contains(new JsonPrimitive("afterSaleButton")));
        return detail;
    }

    /** Seconds left for the customer to pay a sommelier or banquet order; 0 once paid or past. */
    private static long orderExpire(JsonObject order) {
        int type = order.get("type").getAsInt();
        if ((type != SOMMELIER && type != MEETING) || !state(order).equals(ORDERING)) {
            return 0;
        }
        long left = order.get("createTime").getAsLong() + PAY_WINDOW_MS - System.currentTimeMillis();
        return Math.max(0, left / 1000);
    }

    private static int productNumber(JsonObject order) {
        int number = 0;
        for (JsonElement item : order.getAsJsonArray("orderItems")) {
            number += item.getAsJsonObject().get("productSize").getAsInt();
        }
        return number;
    }

    /** The goods, each with its orderId. */
    private static JsonArray items(JsonObject order) {
        JsonArray items = order.getAsJsonArray("orderItems").deepCopy();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            item.addProperty("orderId", order.get("id").getAsLong());
        }
        return items;
    }

    /** A paid meal order's vouchers: one for each unit of each item, issued once. */
    private static void issueVouchers(JsonObject order) {
        int type = order.get("type").getAsInt();
        String state = state(order);
        if ((type != FOOD && type != PUSHED_FOOD) || state.equals(ORDERING) || state.equals(CANCELLED)) {
            return;
        }
        int n = 0;
        for (JsonElement element : order.getAsJsonArray("orderItems")) {
            JsonObject item = element.getAsJsonObject();
            if (item.has("shopVouchers")) {
                n += item.getAsJsonArray("shopVouchers").size();
                continue;
            }
            JsonArray vouchers = new JsonArray();
            for (int i = 0; i < item.get("productSize").getAsInt(); i++) {
                n++;
                String number = String.format(Locale.US, "%06d%06d", order.get("id").getAsLong(), n);
                JsonObject voucher = new JsonObject();
                voucher.addProperty("id", order.get("id").getAsLong() * 100 + n);
                voucher.addProperty("shopVoucherNo", number);
                voucher.addProperty("qrCodeUrl", "qrcode/" + number + ".png");
                voucher.add("storeName", order.get("shopStoreName"));
                voucher.addProperty("canRefund", state.equals(EXECUTING));
                voucher.add("name", item.get("name"));
                voucher.add("faceValue", item.get("faceValue"));
                voucher.add("price", item.get("price"));
                vouchers.add(voucher);
            }
            item.add("shopVouchers", vouchers);
        }
    }

    private static List<JsonObject> vouchers(JsonObject order) {
        List<JsonObject> vouchers = new ArrayList<>();
        for (JsonElement item : order.getAsJsonArray("orderItems")) {
            JsonArray ofItem = item.getAsJsonObject().getAsJsonArray("shopVouchers");
            for (JsonElement voucher : ofItem == null ? new JsonArray() : ofItem) {
                vouchers.add(voucher.getAsJsonObject());
            }
        }
        return vouchers;
    }

    private static JsonObject attach(String key, String value, String style) {
        JsonObject attach = new JsonObject();
        attach.addProperty("key", key);
        attach.addProperty("value", value);
        attach.addProperty("style", style);
        return attach;
    }

    private static void copy(JsonObject from, JsonObject to, String... fields) {
        for (String field : fields) {
            if (from.has(field)) {
                to.add(field, from.get(field).deepCopy());
            }
        }
    }

    private static String time(long ms) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return format.format(new Date(ms));
    }

    private static String yuan(long fen) {
        return String.format(Locale.US, "¥%d.%02d", fen / 100, fen % 100);
    }
}
