// Part of the stand-in for the app's own server: its data, held in memory as the JSON of seed.json
// (read from the class path next to this class), with the look-ups that the handlers share.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public final class ApiData {

    /**
     * Top-level objects ("init", "upgrade") and tables (arrays of objects: "users", "levels", ...).
     */
    final JsonObject seed;

    private ApiData(JsonObject seed) {
        this.seed = seed;
    }

    static ApiData load() {
        InputStream in = ApiData.class.getResourceAsStream("seed.json");
        if (in == null) {
            throw new IllegalStateException("apiserver/seed.json is not on the class path");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new ApiData(JsonParser.parseReader(reader).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public JsonArray table(String name) {
        return seed.getAsJsonArray(name);
    }

    /**
     * The first row of the table whose field reads as value, or null.
     */
    public JsonObject find(String table, String field, Object value) {
        for (JsonElement row : table(table)) {
            JsonElement element = row.getAsJsonObject().get(field);
            if (element != null && !element.isJsonNull() && element.getAsString().equals(String.valueOf(value))) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * One past the largest "id" of the table (1 for an empty one): the id of a new row.
     */
    long nextId(String table) {
        long max = 0;
        for (JsonElement row : table(table)) {
            max = Math.max(max, row.getAsJsonObject().get("id").getAsLong());
        }
        return max + 1;
    }

    /**
     * The caller's user record, or null when the request has no userId or an unknown one.
     */
    JsonObject user(Long userId) {
        return userId == null ? null : find("users", "id", userId);
    }

    /**
     * A string field of a request body, or null when it is absent.
     */
    static String string(JsonObject body, String field) {
        JsonElement element = body.get(field);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
