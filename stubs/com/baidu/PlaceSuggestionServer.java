// Stands in for Baidu's place-suggestion web service (GET .../place/v2/suggestion), which can't be
// had: a loopback HTTP server answering from the known places (Place, places.txt), as the map's
// geocoder stand-in does.
package com.baidu;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Request: GET {@link #PATH}?query=..&region=..&output=json&ak=.. (UTF-8, percent-encoded). A place
 * matches when its name or its district and address hold the query. Places of the region (a city, with
 * or without 市; "全国" prefers none) come first, then names that start with the query, then names that
 * hold it nearer their start, then shorter names; at most 10. Answer:
 * {"status":0,"message":"ok","result":[{"name","location":{"lat","lng"},"uid","city","district"}]};
 * status 2 without query or region, 101 without ak, as the service answers.
 */
public class PlaceSuggestionServer {
    public static final String PATH = "/place/v2/suggestion";
    private static final int MAX_RESULTS = 10;

    private final HttpServer server;

    private PlaceSuggestionServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext(PATH, this::serve);
    }

    /**
     * port 0 takes a free port.
     */
    public static PlaceSuggestionServer start(int port) {
        try {
            PlaceSuggestionServer suggestionServer = new PlaceSuggestionServer(port);
            suggestionServer.server.start();
            return suggestionServer;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The service's address on this server, as the app's setting takes it.
     */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
            JsonObject answer = suggest(params.get("query"), params.get("region"), params.get("ak"));
            byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }

    static JsonObject suggest(String query, String region, String ak) {
        JsonObject answer = new JsonObject();
        if (isEmpty(query) || isEmpty(region)) {
            answer.addProperty("status", 2);
            answer.addProperty("message", "Parameter Invalid");
            return answer;
        }
        if (isEmpty(ak)) {
            answer.addProperty("status", 101);
            answer.addProperty("message", "AK参数不存在");
            return answer;
        }
        String city = region.replace("市", "");
        List<Place> found = new ArrayList<>();
        for (Place place : Place.all()) {
            if (place.name.contains(query) || (place.district + place.address).contains(query)) {
                found.add(place);
            }
        }
        found.sort(Comparator.<Place>comparingInt(place -> place.city.replace("市", "").equals(city) ? 0 : 1)
                .thenComparingInt(place -> place.name.startsWith(query) ? 0 : 1)
                .thenComparingInt(place -> place.name.contains(query) ? place.name.indexOf(query) : Integer.MAX_VALUE)
                .thenComparingInt(place -> place.name.length()));
        JsonArray result = new JsonArray();
        for (Place place : found.subList(0, Math.min(MAX_RESULTS, found.size()))) {
            JsonObject location = new JsonObject();
            location.addProperty("lat", place.latitude);
            location.addProperty("lng", place.longitude);
            JsonObject item = new JsonObject();
            item.addProperty("name", place.name);
            item.add("location", location);
            item.addProperty("uid", String.format("%08x", (place.name + place.latitude + place.longitude).hashCode()));
            item.addProperty("city", place.city);
            item.addProperty("district", place.district);
            result.add(item);
        }
        answer.addProperty("status", 0);
        answer.addProperty("message", "ok");
        answer.add("result", result);
        return answer;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (!pair.isEmpty()) {
                    query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }
}
