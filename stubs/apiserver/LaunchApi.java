// Part of the stand-in for the app's own server: the launch endpoints (api_init, api_init_upgrade).
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class LaunchApi {

    static void register(ApiServer server) {
        ApiData data = server.data;

        // 初始化设置 (InitInfo): the seed's site paths become full addresses on this server
        server.handle("/api/init", (userId, body, query) -> {
            JsonObject init = data.seed.getAsJsonObject("init").deepCopy();
            for (JsonElement qiniu : init.getAsJsonArray("qiniu")) {
                absolute(server, qiniu.getAsJsonObject(), "domain");
            }
            for (JsonElement navigation : init.getAsJsonArray("navigations")) {
                absolute(server, navigation.getAsJsonObject(), "uri");
            }
            absolute(server, init.getAsJsonObject("share"), "icon");
            absolute(server, init.getAsJsonObject("share"), "url");
            return ApiServer.ok(init);
        });

        // 升级信息 (UpgradeInfo): the app's version name comes as the query parameter appVersion of a
        // signed url (UrlSinger); without it there is nothing to compare, so no upgrade is offered
        server.handle("/api/init_upgrade", (userId, body, query) -> {
            JsonObject latest = data.seed.getAsJsonObject("upgrade");
            String appVersion = query.get("appVersion");
            boolean need = appVersion != null && !appVersion.isEmpty()
                    && compareVersions(appVersion, latest.get("version").getAsString()) < 0;
            JsonObject upgrade = new JsonObject();
            upgrade.add("version", latest.get("version"));
            upgrade.addProperty("url", server.url(latest.get("url").getAsString()));
            upgrade.add("info", latest.get("info"));
            upgrade.addProperty("need", need);
            upgrade.addProperty("force", need && compareVersions(appVersion, latest.get("minVersion").getAsString()) < 0);
            return ApiServer.ok(upgrade);
        });
    }

    private static void absolute(ApiServer server, JsonObject object, String field) {
        object.addProperty(field, server.url(ApiData.string(object, field)));
    }

    /**
     * Compares dotted version names ("1.0.3") part by part as numbers; a missing part counts as 0.
     */
    static int compareVersions(String a, String b) {
        String[] as = a.split("\\."), bs = b.split("\\.");
        for (int i = 0; i < Math.max(as.length, bs.length); i++) {
            int difference = Integer.compare(number(as, i), number(bs, i));
            if (difference != 0) {
                return difference;
            }
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D.*", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
