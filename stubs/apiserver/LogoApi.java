// Part of the stand-in for the app's own server: the names and avatars of the chat's contacts
// (api_logo), from the users table (sommeliers) and the contacts table (customers, customer service).
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class LogoApi {

    static void register(ApiServer server) {
        ApiData data = server.data;

        // body: contacts (ids; the customer service is 10000) -> List<LogoEntity>; an unknown id
        // has no entry
        server.handle("/api/logo", (userId, body, query) -> {
            JsonElement contacts = body.get("contacts");
            if (contacts == null || !contacts.isJsonArray() || contacts.getAsJsonArray().size() == 0) {
                return ApiServer.fail("联系人不能为空");
            }
            JsonArray logos = new JsonArray();
            for (JsonElement id : contacts.getAsJsonArray()) {
                JsonObject logo = logo(data, id.getAsLong());
                if (logo != null && !logos.contains(logo)) {
                    logos.add(logo);
                }
            }
            return ApiServer.ok(logos);
        });
    }

    private static JsonObject logo(ApiData data, long id) {
        JsonObject contact = data.find("contacts", "id", id);
        if (contact != null) {
            return contact.deepCopy();
        }
        JsonObject user = data.find("users", "id", id);
        if (user == null) {
            return null;
        }
        JsonObject logo = new JsonObject();
        logo.addProperty("id", id);
        logo.add("username", user.get("username"));
        logo.add("iconpath", user.get("iconpath"));
        logo.addProperty("type", "SOMMELIER");
        logo.add("businessStatus", user.get("businessStatus"));
        logo.add("phone", user.get("mobile"));
        return logo;
    }
}
