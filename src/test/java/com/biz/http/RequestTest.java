/*
 * Checks the HTTP layer against an in-process HttpServer on a free loopback port, which records
 * each request's method, path, query and body. Each request is answered with the status and JSON
 * last set by answer(). Every @Test points the app's master URL at this server after AppTestCase's
 * own setup has run. The tests check how the models build login and upload requests. They also
 * check that only a good transport with envelope code 0 counts as success, while a 500 status or a
 * refused connection reaches the login screen as the network error text.
 */
package com.biz.http;

import android.content.Context;

import com.biz.http.cache.HttpUrlCache;
import com.caltanix.sommelier.AppTestCase;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.UserModel;
import com.caltanix.sommelier.model.entity.UserInfo;
import com.caltanix.sommelier.ui.login.LoginViewModel;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Requests as a server receives them, and what the app makes of its answers, against a server that
 * records each request and answers with the reply the test sets.
 */
public class RequestTest extends AppTestCase {

    private HttpServer capture;
    /**
     * Each entry is {method, path, query, body}, added on the server's thread and taken by the
     * test thread.
     */
    private final LinkedBlockingQueue<String[]> received = new LinkedBlockingQueue<>();
    /**
     * volatile because answer() writes these on the test thread while the handler reads them on
     * the server's thread.
     */
    private volatile int replyStatus;
    private volatile String reply;

    @Before
    public void startCapture() throws Exception {
        capture = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        capture.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                // The whole body is read before answering, so that it can be recorded.
                for (int b; (b = in.read()) != -1; ) {
                    body.write(b);
                }
            }
            received.add(new String[]{exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                    exchange.getRequestURI().getQuery(), body.toString("UTF-8")});
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            // The given length makes the response use a fixed Content-Length instead of chunked
            // encoding.
            exchange.sendResponseHeaders(replyStatus, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        capture.start();
        // JUnit runs the superclass @Before first, so this URL replaces the one AppTestCase has
        // just written.
        pointAt("http://127.0.0.1:" + capture.getAddress().getPort());
    }

    @After
    public void stopCapture() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        capture.stop(0);
    }

    private static void pointAt(String url) {
        // commit() writes synchronously, so the next request already reads the new URL.
        context().getSharedPreferences("volleyConfig", Context.MODE_PRIVATE).edit()
                .putString(HttpUrlCache.KEY_MASTER_URL, url).commit();
    }

    private void answer(int status, String json) {
        replyStatus = status;
        reply = json;
    }

    private String[] request() throws InterruptedException {
        // take() blocks with no timeout until the server has recorded a request.
        return received.take();
    }

    @Test
    public void requestsReachTheServerAsTheModelsWriteThemAndTheEnvelopeCodeDecides() throws Exception {
        answer(200, "{\"code\":0,\"msg\":\"\",\"data\":{\"id\":1001,\"mobile\":\"13800000001\"}}");
        // toBlocking().single() waits for exactly one response from the model's observable.
        ResponseJson json = UserModel.login("13800000001", "123456").toBlocking().single();
        String[] login = request();
        assertEquals("POST", login[0]);
        // The path comes from the app's api_user_login string resource, so the test follows any
        // change to it.
        assertEquals(context().getString(R.string.api_user_login), login[1]);
        assertNull(login[2]);
        JsonObject body = new JsonParser().parse(login[3]).getAsJsonObject();
        assertEquals("13800000001", body.get("mobile").getAsString());
        // The password is not sent as typed; the body must carry this exact derived string.
        assertEquals("e14fcd72fc01736928c70c08a0328de5", body.get("password").getAsString());
        assertTrue(json.isOk());
        assertEquals(1001, ((UserInfo) json.data).getId());
        // A successful login also stores the user in UserModel, and the upload below reads its id
        // from there.
        assertEquals(1001, UserModel.getInstance().getUserInfo().getId());

        answer(200, "{\"code\":0,\"data\":null}");
        assertTrue(UserModel.uploadLocation(31.25, 121.5).toBlocking().single().isOk());
        String[] upload = request();
        assertEquals(context().getString(R.string.api_user_upload_location), upload[1]);
        assertEquals("userId=1001", upload[2]);
        body = new JsonParser().parse(upload[3]).getAsJsonObject();
        assertEquals(31.25, body.get("lat").getAsDouble(), 0);
        assertEquals(121.5, body.get("lon").getAsDouble(), 0);
        assertFalse(body.has("userId"));

        // An HTTP 200 with a nonzero code is a failure, and the server's msg is passed through
        // unchanged.
        answer(200, "{\"code\":1,\"msg\":\"密码错误\"}");
        json = UserModel.login("13800000001", "654321").toBlocking().single();
        assertFalse(json.isOk());
        assertEquals("密码错误", json.msg);
    }

    @Test
    public void aFailedTransportReachesTheScreenAsTheNetworkError() throws Exception {
        // The listener argument is null, so only the observable from getError() reports failures.
        LoginViewModel viewModel = new LoginViewModel(null);
        List<String> errors = new ArrayList<>();
        viewModel.getError().subscribe(errors::add);
        viewModel.setPhone("13800000001");
        viewModel.setPassword("123456");
        String networkError = context().getString(R.string.text_network_error);

        // The body says code 0, but the 500 status alone has to make this a failure.
        answer(500, "{\"code\":0}");
        // The success callback fails the test if it is ever called.
        viewModel.login(() -> fail("logged in on HTTP 500"));
        pump(1000);
        // Exactly one request arrives, so the 500 is not retried.
        assertEquals(1, received.size());
        assertEquals(networkError, errors.get(errors.size() - 1));

        // Binding and then closing a socket leaves a port with nothing listening, so the
        // connection is refused.
        ServerSocket closed = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"));
        closed.close();
        pointAt("http://127.0.0.1:" + closed.getLocalPort());
        errors.clear();
        viewModel.login(() -> fail("logged in without a server"));
        pump(1000);
        // A refused connection gives the same text_network_error message as the HTTP 500 did.
        assertEquals(networkError, errors.get(errors.size() - 1));
    }
}
