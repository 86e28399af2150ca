// Stands in for WeChat's OAuth server (not the app's own), which the app's WXHelper calls directly at
// the address of the setting volleyConfig/wx_api_url: served on the same loopback server, answered in
// WeChat's own shape (no envelope; a refusal is errcode and errmsg). The codes that the WeChat app
// hands out when a user agrees to sign in are seeded in "wechat" (code, openid, nickname).
package apiserver;

import com.google.gson.JsonObject;

import java.util.UUID;

final class WeChatApi {

    static void register(ApiServer server) {
        ApiData data = server.data;
        JsonObject app = data.seed.getAsJsonObject("wechatApp");

        // query: appid, secret, code, grant_type; a code gives one token, once
        server.handle("/sns/oauth2/access_token", (userId, body, query) -> {
            if (!ApiData.string(app, "appid").equals(query.get("appid"))) {
                return error(40013, "invalid appid");
            }
            if (!ApiData.string(app, "secret").equals(query.get("secret"))) {
                return error(40125, "invalid appsecret");
            }
            JsonObject user = data.find("wechat", "code", query.get("code"));
            if (user == null || user.has("access_token")) {
                return error(40029, "invalid code");
            }
            user.addProperty("access_token", UUID.randomUUID().toString());
            JsonObject token = new JsonObject();
            token.add("access_token", user.get("access_token"));
            token.addProperty("expires_in", 7200);
            token.add("openid", user.get("openid"));
            token.addProperty("scope", "snsapi_userinfo");
            return token;
        });

        // query: access_token, openid (WXUserInfo)
        server.handle("/sns/userinfo", (userId, body, query) -> {
            JsonObject user = data.find("wechat", "openid", query.get("openid"));
            if (user == null || !user.has("access_token")
                    || !ApiData.string(user, "access_token").equals(query.get("access_token"))) {
                return error(40014, "invalid access_token");
            }
            JsonObject info = new JsonObject();
            info.add("openid", user.get("openid"));
            info.add("nickname", user.get("nickname"));
            return info;
        });
    }

    private static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("errcode", code);
        error.addProperty("errmsg", message);
        return error;
    }
}
