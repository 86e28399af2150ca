// Part of the stand-in for the app's own server: the sommelier's balance (api_account_balance,
// api_account_balanre_more, api_account_getcash) and the static means by which other areas pay from it.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Amounts are in fen. The user's row holds "balance" (what the account holds), "recording" (the part of
 * it booked but not yet free to withdraw) and "cashing" (withdrawals on their way out, no longer in the
 * balance); what may be withdrawn or paid is balance - recording (AccountBalance.usecash).
 * <p>
 * Each movement is a row of the table "balanceRecords" (AccountBalance.BalanceDatails: typeName, mark,
 * info, time in ms, price, tag +1/-1, colorMark) with userId and type: 15 income, -10 expense.
 */
final class AccountBalanceApi {

    static final int INCOME = 15;
    static final int COST = -10;
    static final int PAGE_SIZE = 10;

    static void register(ApiServer server) {
        ApiData data = server.data;

        // AccountBalance: the figures, the totals of each kind and the first page of each
        server.handle("/api/account_balance", (userId, body, query) -> {
            JsonObject user = data.user(userId);
            if (user == null) {
                return ApiServer.fail(UserApi.NOT_LOGGED_IN);
            }
            List<JsonObject> income = records(data, userId, INCOME);
            List<JsonObject> cost = records(data, userId, COST);
            JsonObject balance = new JsonObject();
            balance.addProperty("balance", amount(user, "balance"));
            balance.addProperty("usecash", usecash(user));
            balance.addProperty("cashing", amount(user, "cashing"));
            balance.addProperty("recording", amount(user, "recording"));
            balance.addProperty("income", total(income));
            balance.addProperty("cost", total(cost));
            balance.add("incomeItems", page(income, 1));
            balance.add("costItems", page(cost, 1));
            return ApiServer.ok(balance);
        });

        // body: type (15 income, -10 expense), curPage. AccountBalanceMore: total, curPage, items
        server.handle("/api/account_balanre_more", (userId, body, query) -> {
            if (data.user(userId) == null) {
                return ApiServer.fail(UserApi.NOT_LOGGED_IN);
            }
            JsonElement type = body.get("type");
            JsonElement curPage = body.get("curPage");
            if (type == null || (type.getAsInt() != INCOME && type.getAsInt() != COST)) {
                return ApiServer.fail("记录类型不正确");
            }
            if (curPage == null || curPage.getAsInt() < 1) {
                return ApiServer.fail("页码不正确");
            }
            List<JsonObject> records = records(data, userId, type.getAsInt());
            JsonObject more = new JsonObject();
            more.addProperty("total", records.size());
            more.addProperty("curPage", curPage.getAsInt());
            more.add("items", page(records, curPage.getAsInt()));
            return ApiServer.ok(more);
        });

        // body: type (ALIPAY or WECHAT), account (one of the user's payBinds of that type), amount (fen)
        server.handle("/api/account_getcash", (userId, body, query) -> {
            JsonObject user = data.user(userId);
            if (user == null) {
                return ApiServer.fail(UserApi.NOT_LOGGED_IN);
            }
            String type = ApiData.string(body, "type");
            String account = ApiData.string(body, "account");
            JsonElement amountElement = body.get("amount");
            if (!"ALIPAY".equals(type) && !"WECHAT".equals(type)) {
                return ApiServer.fail("提现方式不正确");
            }
            if (!bound(user, type, account)) {
                return ApiServer.fail("ALIPAY".equals(type) ? "支付宝还没有绑定" : "微信还没有绑定");
            }
            double amount = amountElement == null ? 0 : amountElement.getAsDouble();
            if (amount <= 0 || amount != Math.floor(amount)) {
                return ApiServer.fail("请输入合法金额");
            }
            if (amount > usecash(user)) {
                return ApiServer.fail("提现金额不能大于可提现金额");
            }
            long fen = (long) amount;
            user.addProperty("balance", amount(user, "balance") - fen);
            user.addProperty("cashing", amount(user, "cashing") + fen);
            record(data, user, COST, "提现", ("ALIPAY".equals(type) ? "支付宝 " : "微信 ") + account, fen);
            return ApiServer.ok(new JsonPrimitive(true));
        });
    }

    /**
     * What the user may withdraw or pay with: the balance less what is only booked.
     */
    static long usecash(JsonObject user) {
        return amount(user, "balance") - amount(user, "recording");
    }

    /**
     * Pays amount (fen) from the user's balance as an expense record named typeName; false, and nothing
     * paid, when the amount is not positive or exceeds {@link #usecash}.
     */
    static boolean pay(ApiData data, JsonObject user, long amount, String typeName, String info) {
        if (amount <= 0 || amount > usecash(user)) {
            return false;
        }
        user.addProperty("balance", amount(user, "balance") - amount);
        record(data, user, COST, typeName, info, amount);
        return true;
    }

    private static void record(ApiData data, JsonObject user, int type, String typeName, String info, long amount) {
        JsonObject record = new JsonObject();
        record.addProperty("id", data.nextId("balanceRecords"));
        record.add("userId", user.get("id"));
        record.addProperty("type", type);
        record.addProperty("typeName", typeName);
        record.addProperty("info", info);
        record.addProperty("time", System.currentTimeMillis());
        record.addProperty("price", amount);
        record.addProperty("tag", type == INCOME ? 1 : -1);
        record.addProperty("colorMark", type == INCOME ? 1 : -1);
        data.table("balanceRecords").add(record);
    }

    private static long amount(JsonObject user, String field) {
        JsonElement value = user.get(field);
        return value == null || value.isJsonNull() ? 0 : value.getAsLong();
    }

    private static boolean bound(JsonObject user, String type, String account) {
        JsonArray binds = user.getAsJsonArray("payBinds");
        for (JsonElement bind : binds == null ? new JsonArray() : binds) {
            if (type.equals(ApiData.string(bind.getAsJsonObject(), "type"))
                    && ApiData.string(bind.getAsJsonObject(), "account").equals(account)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The user's records of the type, the newest first.
     */
    private static List<JsonObject> records(ApiData data, Long userId, int type) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement row : data.table("balanceRecords")) {
            JsonObject record = row.getAsJsonObject();
            if (record.get("userId").getAsLong() == userId && record.get("type").getAsInt() == type) {
                records.add(record);
            }
        }
        records.sort(Comparator.comparingLong((JsonObject record) -> record.get("time").getAsLong()).reversed());
        return records;
    }

    private static long total(List<JsonObject> records) {
        long total = 0;
        for (JsonObject record : records) {
            total += record.get("price").getAsLong();
        }
        return total;
    }

    /**
     * Page curPage (from 1) of PAGE_SIZE records; empty past the end.
     */
    private static JsonArray page(List<JsonObject> records, int curPage) {
        JsonArray items = new JsonArray();
        for (int i = (curPage - 1) * PAGE_SIZE; i < Math.min(records.size(), curPage * PAGE_SIZE); i++) {
            items.add(records.get(i).deepCopy());
        }
        return items;
    }
}
