// Part of the stand-in for the app's own server: the payout accounts (api_get_bind, api_bind_alipay,
// api_bind_wechat, api_unbind), kept on the user as "payBinds" rows (PayBind: type, account; with the
// account holder's realname).
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class BindApi {

    static final String ALIPAY = "ALIPAY";
    static final String WECHAT = "WECHAT";

    static void register(ApiServer server) {
        ApiData data = server.data;

        server.handle("/api/get_bind", (userId, body, query) -> {
            JsonObject user = data.user(userId);
            return user == null ? ApiServer.fail(UserApi.NOT_LOGGED_IN) : ApiServer.ok(binds(user).deepCopy());
        });

        // body: account (the Alipay account), realname
        server.handle("/api/bind_alipay", (userId, body, query) -> bind(data, userId, body, ALIPAY));

        // body: account (the openid that WeChat's sign-in gave), realname
        server.handle("/api/bind_wechat", (userId, body, query) -> bind(data, userId, body, WECHAT));

        // body: paymentType (ALIPAY or WECHAT)
        server.handle("/api/unbind", (userId, body, query) -> {
            JsonObject user = data.user(userId);
            if (user == null) {
                return ApiServer.fail(UserApi.NOT_LOGGED_IN);
            }
            JsonObject bound = bound(user, ApiData.string(body, "paymentType"));
            if (bound == null) {
                return ApiServer.fail("尚未绑定该账号");
            }
            binds(user).remove(bound);
            return ApiServer.ok(new JsonPrimitive("解绑成功"));
        });
    }

    /**
     * Binds an account of the type, in the name of the user's verified real name where the profile
     * holds one. It ends registration: the exam of the training step is taken on its own web page,
     * which this stand-in doesn't serve, so a user at that step (-17) or at this one (-10) becomes a
     * working sommelier (0).
     */
    private static JsonObject bind(ApiData data, Long userId, JsonObject body, String type) {
        JsonObject user = data.user(userId);
        if (user == null) {
            return ApiServer.fail(UserApi.NOT_LOGGED_IN);
        }
        String account = ApiData.string(body, "account");
        String realname = ApiData.string(body, "realname");
        if (account == null || account.trim().isEmpty()) {
            return ApiServer.fail(ALIPAY.equals(type) ? "请输入支付宝账号" : "微信授权失败");
        }
        if (realname == null || realname.trim().isEmpty()) {
            return ApiServer.fail("请输入真实姓名");
        }
        String verified = ApiData.string(user, "realname");
        if (verified != null && !verified.equals(realname.trim())) {
            return ApiServer.fail("真实姓名与实名信息不符");
        }
        if (bound(user, type) != null) {
            return ApiServer.fail("已绑定该类账号，请先解绑");
        }
        JsonObject bind = new JsonObject();
        bind.addProperty("type", type);
        bind.addProperty("account", account.trim());
        bind.addProperty("realname", realname.trim());
        binds(user).add(bind);
        RegisterApi.step(user, -17, 0);
        RegisterApi.step(user, -10, 0);
        return ApiServer.ok(new JsonPrimitive("绑定成功"));
    }

    private static JsonArray binds(JsonObject user) {
        if (!user.has("payBinds")) {
            user.add("payBinds", new JsonArray());
        }
        return user.getAsJsonArray("payBinds");
    }

    private static JsonObject bound(JsonObject user, String type) {
        for (JsonElement bind : binds(user)) {
            if (bind.getAsJsonObject().get("type").getAsString().equals(type)) {
                return bind.getAsJsonObject();
            }
        }
        return null;
    }
}
