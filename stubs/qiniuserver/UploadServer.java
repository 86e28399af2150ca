// Stands in for Qiniu's upload service (the up host of the served qiniu-android-sdk 7.2.3), which can't be
// had: a loopback HTTP server that takes the SDK's form upload (multipart: token, key, crc32, file) and
// its resumable upload (mkblk, bput, mkfile, with "Authorization: UpToken ..."), keeps the bytes under
// bucket and key in memory, and answers as the service does: 200 {"hash", "key"} (mkblk/bput:
// {"ctx", "checksum", "crc32", "offset", "host", "expired_at"}), an error as {"error"} with its status,
// each answer with an X-Reqid header (the SDK counts an answer without one as not from the service).
package qiniuserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;

/**
 * The upload token is "accessKey:signature:policy", the policy URL-safe Base64 JSON with "scope"
 * ("bucket" or "bucket:key", the latter allowing that key to be overwritten) and "deadline" (Unix
 * seconds). The signature is not checked: the secret key that made it belongs to the app's account.
 */
public class UploadServer {

    private static final int BLOCK_SIZE = 4 * 1024 * 1024;

    private final HttpServer server;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Resumable blocks in progress, by the ctx last given for each. */
    private final Map<String, ByteArrayOutputStream> blocks = new HashMap<>();

    private UploadServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::serve);
    }

    /** port 0 takes a free port. */
    public static UploadServer start(int port) {
        try {
            UploadServer uploadServer = new UploadServer(port);
            uploadServer.server.start();
            return uploadServer;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The bytes uploaded to bucket under key, or null. */
    public byte[] file(String bucket, String key) {
        return files.get(bucket + "/" + key);
    }

    private static final class Failure extends Exception {
        final int status;

        Failure(int status, String error) {
            super(error);
            this.status = status;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            byte[] body = read(exchange.getRequestBody());
            String path = exchange.getRequestURI().getRawPath();
            JsonObject answer;
            synchronized (this) {
                if (!"POST".equals(exchange.getRequestMethod())) {
                    throw new Failure(405, "method not allowed");
                }
                if (path.equals("/") || path.isEmpty()) {
                    answer = formUpload(exchange.getRequestHeaders().getFirst("Content-Type"), body);
                } else {
                    String authorization = exchange.getRequestHeaders().getFirst("Authorization");
                    if (authorization == null || !authorization.startsWith("UpToken ")) {
                        throw new Failure(401, "bad token");
                    }
                    answer = resumable(path.substring(1).split("/"), authorization.substring(8), body);
                }
            }
            send(exchange, 200, answer);
        } catch (Failure failure) {
            JsonObject error = new JsonObject();
            error.addProperty("error", failure.getMessage());
            send(exchange, failure.status, error);
        } catch (RuntimeException e) {
            JsonObject error = new JsonObject();
            error.addProperty("error", e.toString());
            send(exchange, 500, error);
        } finally {
            exchange.close();
        }
    }

    private JsonObject formUpload(String contentType, byte[] body) throws Failure {
        Map<String, byte[]> parts = multipart(contentType, body);
        byte[] file = parts.get("file");
        if (file == null) {
            throw new Failure(400, "file is not specified in multipart");
        }
        if (parts.get("token") == null) {
            throw new Failure(401, "token not specified");
        }
        String token = new String(parts.get("token"), StandardCharsets.UTF_8);
        if (parts.get("crc32") != null) {
            CRC32 crc = new CRC32();
            crc.update(file);
            if (!String.valueOf(crc.getValue()).equals(new String(parts.get("crc32"), StandardCharsets.UTF_8))) {
                throw new Failure(406, "crc32 not match");
            }
        }
        String key = parts.get("key") == null ? null : new String(parts.get("key"), StandardCharsets.UTF_8);
        return store(token, key, file);
    }

    /** mkblk/&lt;size&gt;, bput/&lt;ctx&gt;/&lt;offset&gt;, mkfile/&lt;size&gt;[/name/value ...]. */
    private JsonObject resumable(String[] path, String token, byte[] body) throws Failure {
        policy(token);
        if (path[0].equals("mkblk") && path.length == 2) {
            int size = Integer.parseInt(path[1]);
            if (size <= 0 || size > BLOCK_SIZE || body.length > size) {
                throw new Failure(400, "invalid block size");
            }
            ByteArrayOutputStream block = new ByteArrayOutputStream(size);
            block.write(body, 0, body.length);
            return chunkAnswer(block, body);
        }
        if (path[0].equals("bput") && path.length == 3) {
            ByteArrayOutputStream block = blocks.remove(path[1]);
            if (block == null) {
                throw new Failure(701, "invalid ctx");
            }
            if (Long.parseLong(path[2]) != block.size()) {
                blocks.put(path[1], block);
                throw new Failure(701, "invalid offset");
            }
            block.write(body, 0, body.length);
            return chunkAnswer(block, body);
        }
        if (path[0].equals("mkfile") && path.length >= 2) {
            long size = Long.parseLong(path[1]);
            String key = null;
            // Only the key parameter is read; the service also takes mimeType, fname and x:
            // variables here and uses them for the stored file and its answer.
            for (int i = 2; i + 1 < path.length; i += 2) {
                if (path[i].equals("key")) {
                    key = new String(Base64.getUrlDecoder().decode(path[i + 1]), StandardCharsets.UTF_8);
                }
            }
            ByteArrayOutputStream file = new ByteArrayOutputStream();
            String contexts = new String(body, StandardCharsets.UTF_8).trim();
            for (String ctx : contexts.isEmpty() ? new String[0] : contexts.split(",")) {
                ByteArrayOutputStream block = blocks.get(ctx);
                if (block == null) {
                    throw new Failure(701, "invalid ctx");
                }
                file.write(block.toByteArray(), 0, block.size());
            }
            if (file.size() != size) {
                throw new Failure(400, "file size not match");
            }
            JsonObject answer = store(token, key, file.toByteArray());
            for (String ctx : contexts.split(",")) {
                blocks.remove(ctx);
            }
            return answer;
        }
        throw new Failure(404, "no such api");
    }

    private JsonObject chunkAnswer(ByteArrayOutputStream block, byte[] chunk) {
        String ctx = UUID.randomUUID().toString();
        blocks.put(ctx, block);
        CRC32 crc = new CRC32();
        crc.update(chunk);
        JsonObject answer = new JsonObject();
        answer.addProperty("ctx", ctx);
        answer.addProperty("checksum", etag(chunk));
        answer.addProperty("crc32", crc.getValue());
        answer.addProperty("offset", block.size());
        answer.addProperty("host", getBaseUrl());
        answer.addProperty("expired_at", System.currentTimeMillis() / 1000 + 7 * 24 * 3600);
        return answer;
    }

    /** Keeps the file under the key (the policy's key, else the given one, else its hash). */
    private JsonObject store(String token, String key, byte[] file) throws Failure {
        // The policy's returnBody and callbackUrl are ignored, so the answer is always hash and
        // key; the service shapes its answer by returnBody and calls the callback URL.
        String[] scope = policy(token);
        if (scope.length > 1) {
            if (key != null && !key.equals(scope[1])) {
                throw new Failure(403, "key doesn't match with scope");
            }
            key = scope[1];
        }
        String hash = etag(file);
        if (key == null) {
            key = hash;
        }
        byte[] old = files.get(scope[0] + "/" + key);
        if (old != null && scope.length == 1 && !Arrays.equals(old, file)) {
            throw new Failure(614, "file exists");
        }
        files.put(scope[0] + "/" + key, file);
        JsonObject answer = new JsonObject();
        answer.addProperty("hash", hash);
        answer.addProperty("key", key);
        return answer;
    }

    /** The token's scope split at its first ':' (bucket, and key where it names one). */
    private static String[] policy(String token) throws Failure {
        String[] parts = token.split(":");
        JsonObject policy;
        try {
            policy = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[parts.length - 1]),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Failure(401, "bad token");
        }
        // Only scope and deadline are checked; the service also enforces the policy's other
        // fields, such as its file size and MIME type limits.
        if (parts.length != 3 || !policy.has("scope") || !policy.has("deadline")) {
            throw new Failure(401, "bad token");
        }
        if (policy.get("deadline").getAsLong() * 1000 < System.currentTimeMillis()) {
            throw new Failure(401, "token out of date");
        }
        String[] scope = policy.get("scope").getAsString().split(":", 2);
        if (scope[0].isEmpty()) {
            throw new Failure(631, "no such bucket");
        }
        return scope;
    }

    /** Qiniu's etag: URL-safe Base64 of 0x16 and the SHA-1 of a file up to one block, else 0x96 and the SHA-1 of its blocks' SHA-1s. */
    private static String etag(byte[] data) {
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            byte[] digest;
            byte prefix;
            if (data.length <= BLOCK_SIZE) {
                prefix = 0x16;
                digest = sha1.digest(data);
            } else {
                prefix = (byte) 0x96;
                MessageDigest all = MessageDigest.getInstance("SHA-1");
                for (int offset = 0; offset < data.length; offset += BLOCK_SIZE) {
                    sha1.update(data, offset, Math.min(BLOCK_SIZE, data.length - offset));
                    all.update(sha1.digest());
                }
                digest = all.digest();
            }
            byte[] tagged = new byte[digest.length + 1];
            tagged[0] = prefix;
            System.arraycopy(digest, 0, tagged, 1, digest.length);
            return Base64.getUrlEncoder().encodeToString(tagged);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> multipart(String contentType, byte[] body) throws Failure {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0 || !contentType.startsWith("multipart/form-data")) {
            throw new Failure(400, "invalid multipart format");
        }
        String boundary = contentType.substring(at + 9).split(";")[0].replace("\"", "").trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<>();
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0 || headersStart > body.length) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd < 0 || headersEnd > next) {
                throw new Failure(400, "invalid multipart format");
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt >= 0) {
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                // the part's bytes end before the CRLF that precedes the next delimiter
                parts.put(name, Arrays.copyOfRange(body, headersEnd + 4, next - 2));
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString().replace("-", ""));
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
