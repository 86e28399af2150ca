/*
 * Builds one HTTP call from chained setters and runs it when the Observable from requestPI is
 * subscribed. requestPI calls execute, which tries the head addresses in order. For each head,
 * connect builds the full URL, signs it if enabled, sends the request and reads the whole response
 * as UTF-8 text. The text is then parsed with the configured Type. The setters change this object
 * and return it, so each subscription runs the same call again.
 */
package com.biz.http;

import android.content.Context;
import android.content.res.Resources;

import com.biz.http.application.HttpApplication;
import com.biz.http.cache.HttpUrlCache;
import com.biz.http.util.GsonUtil;
import com.biz.http.util.Lists;
import com.biz.http.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 网络请求。URL = head + path：head为headUrl(..)的第一个地址（连不上时依次换下一个），没有时为
 * HttpUrlCache.getMasterUrl()；path为url(int)的字符串资源（"/api/..."）或url(String)原样（可带"?query"）。
 * userId(..)给出时以查询参数"userId"附加，不放进body；R.bool.isSiner为true时再经UrlSinger附加全局参数和sign。
 * GET无body；REST_POST和DISPATCHER为POST，body为addBody(key, value)的JSON对象（没有时"{}"）或addBody(json)原文，
 * Content-Type: application/json; charset=utf-8。返回的body用GsonUtil.fromJson(body, setToJsonType的类型)解析；
 * 连接失败、非2xx或解析失败都走onError。requestPI()在订阅时才执行，线程由调用方指定。
 */
public class Request<T> {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Sends POST unless restMethod(GET) is chosen. Any other value, DISPATCHER included, also
     * sends a JSON body.
     */
    private RestMethodEnum restMethod = RestMethodEnum.REST_POST;
    /**
     * Stays 0 until url(int) is called, and is used only when url(String) was not given.
     */
    private int urlRes;
    private String url;
    /**
     * Keeps insertion order, so the JSON keys come out in the order of the addBody calls.
     */
    private final Map<String, Object> body = new LinkedHashMap<>();
    /**
     * When set, this text is sent as it is and the key-value body is ignored.
     */
    private String bodyJson;
    /**
     * Boxed so that null means no userId parameter is added.
     */
    private Long userId;
    private List<String> headUrls;
    private Type type;

    public Request() {
    }

    public static <T> Request<T> builder() {
        return new Request<>();
    }

    public Request<T> restMethod(RestMethodEnum restMethod) {
        this.restMethod = restMethod;
        return this;
    }

    public Request<T> url(int urlRes) {
        this.urlRes = urlRes;
        return this;
    }

    public Request<T> url(String url) {
        this.url = url;
        return this;
    }

    public Request<T> addBody(String key, Object value) {
        body.put(key, value);
        return this;
    }

    public Request<T> addBody(String json) {
        this.bodyJson = json;
        return this;
    }

    public Request<T> userId(long userId) {
        this.userId = userId;
        return this;
    }

    public Request<T> headUrl(List<String> headUrls) {
        this.headUrls = headUrls;
        return this;
    }

    public Request<T> setToJsonType(Type type) {
        this.type = type;
        return this;
    }

    public <R extends T> Observable<R> requestPI() {
        // Runs synchronously on the subscribing thread. Only parsing and network errors are
        // caught; onNext and onCompleted run outside the try.
        return Observable.create(subscriber -> {
            R result;
            try {
                result = GsonUtil.fromJson(execute(), type);
                // A null parse result counts as a failed request instead of being passed
                // downstream.
                if (result == null) {
                    throw new IOException("empty response");
                }
            } catch (Exception e) {
                LogUtil.print(e);
                subscriber.onError(e);
                return;
            }
            subscriber.onNext(result);
            subscriber.onCompleted();
        });
    }

    private String execute() throws IOException {
        Context context = HttpApplication.getAppContext();
        // The fallback list has one element, so the loop below always runs at least once.
        List<String> heads = headUrls == null || headUrls.isEmpty()
                ? Lists.newArrayList(HttpUrlCache.getInstance().getMasterUrl()) : headUrls;
        IOException error = null;
        for (String head : heads) {
            try {
                return connect(context, head);
            } catch (IOException e) {
                error = e;
            }
        }
        throw new IOException(context.getString(R.string.text_network_error), error);
    }

    /**
     * Spaces and non-ASCII characters (a typed Chinese query) percent-encoded as UTF-8, as Android's
     * HttpURLConnection sends them; the JDK's would send them raw.
     */
    private static String encodeUnsafe(String url) {
        StringBuilder encoded = new StringBuilder();
        for (byte b : url.getBytes(UTF_8)) {
            // Bytes of multi-byte UTF-8 characters are negative as Java bytes. Example: "a b"
            // becomes "a%20b", and "é" becomes "%C3%A9".
            if (b < 0 || b == ' ') {
                encoded.append(String.format("%%%02X", b & 0xFF));
            } else {
                encoded.append((char) b);
            }
        }
        return encoded.toString();
    }

    private String connect(Context context, String head) throws IOException {
        Resources resources = context.getResources();
        StringBuilder builder = new StringBuilder(head).append(url != null ? url : context.getString(urlRes));
        if (userId != null) {
            // The search covers the whole URL built so far. Example: "/api/x" gives
            // "/api/x?userId=7", and "/api/x?p=1" gives "/api/x?p=1&userId=7".
            builder.append(builder.indexOf("?") < 0 ? '?' : '&').append("userId=").append(userId);
        }
        // Signing happens after userId is appended, so userId is one of the signed parameters.
        String fullUrl = resources.getBoolean(R.bool.isSiner)
                ? UrlSinger.builder().url(builder.toString()).toUrl() : builder.toString();
        LogUtil.print(restMethod + " " + fullUrl);

        HttpURLConnection connection = (HttpURLConnection) new URL(encodeUnsafe(fullUrl)).openConnection();
        try {
            // The resource values are in seconds; multiplying by 1000 gives the milliseconds the
            // connection expects.
            connection.setConnectTimeout(resources.getInteger(R.integer.time_connect_out) * 1000);
            connection.setReadTimeout(resources.getInteger(R.integer.time_read_out) * 1000);
            if (restMethod == RestMethodEnum.GET) {
                connection.setRequestMethod("GET");
            } else {
                String json = bodyJson != null ? bodyJson : GsonUtil.toJson(body);
                LogUtil.print(json);
                connection.setRequestMethod("POST");
                // Must be set before getOutputStream. The try-with-resources closes the stream,
                // which finishes the body before the response code is read.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(json.getBytes(UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // Integer division keeps only the status class: 204 gives 2 and passes, while 302 or
            // 404 fail.
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " " + fullUrl);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream response = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Reads in 4 KB chunks until the end of the stream. All bytes are then decoded at
                // once, so a character split across two chunks stays intact.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    response.write(buffer, 0, n);
                }
                String text = new String(response.toByteArray(), UTF_8);
                LogUtil.print(text);
                return text;
            }
        } finally {
            // Runs both on success and on every thrown error.
            connection.disconnect();
        }
    }
}
