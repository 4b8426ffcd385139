/*
 * Exercises HttpUtils_2 end to end: each test starts a fresh HttpServer, sends requests whose
 * callbacks append a line to results, waits on results with TestSupport.waitFor, then compares the
 * recorded request text. The server's handler thread writes received and reads reply, while the
 * test thread reads received and changes reply, hence the lock and the volatile. Each request is
 * awaited before the next is sent, so the indexes into received follow call order.
 */
package com.selvidex.okhttp;

import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;
import com.teldarel.movecar.TestSupport;
import com.teldarel.movecar.model.BaseApiResponse;
import com.teldarel.movecar.support.helper.PdcSpHelper;
import com.teldarel.movecar.support.http.HttpUtils_2;
import com.teldarel.movecar.support.http.PDCBaseHttpRequestCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The request helpers against a server on 127.0.0.1 that records each request ("METHOD uri
 * content-type" then the body) and answers with {@link #reply}.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestRulesTest {
    /**
     * Created in start and stopped in stop, so no request carries over between tests.
     */
    private HttpServer server;
    private String base;
    private final List<String> received = new ArrayList<>();
    private volatile String reply = "{\"code\":200,\"msg\":\"ok\",\"data\":\"done\"}";
    private final List<String> results = new ArrayList<>();

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body;
            // The \A delimiter makes the whole stream one token; an empty body has none, so it
            // becomes the empty string.
            try (InputStream in = exchange.getRequestBody(); Scanner sc = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                body = sc.hasNext() ? sc.next() : "";
            }
            synchronized (received) {
                // A GET carries no Content-Type, so getFirst returns null and the record reads
                // "null", as the GET assertion expects.
                received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                        + exchange.getRequestHeaders().getFirst("Content-Type") + "\n" + body);
            }
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * The TypeToken tells the callback to parse the reply as an envelope whose data is a String;
     * the name prefix tells the calls apart in results.
     */
    private PDCBaseHttpRequestCallback<String> callback(String name) {
        return new PDCBaseHttpRequestCallback<String>(new TypeToken<BaseApiResponse<String>>() {
        }) {
            @Override
            public void onLogicSuccess(String result) {
                results.add(name + " ok " + result);
            }

            @Override
            public void onLogicFailure(int errCode, String msg) {
                results.add(name + " failed " + errCode + " " + msg);
            }
        };
    }

    private String request(int i) {
        synchronized (received) {
            return received.get(i);
        }
    }

    @Test
    public void bodiesAndKeyParams() throws Exception {
        HttpUtils_2 http = HttpUtils_2.getInstance(null);
        // Stored before the token post, whose body is expected to carry it as access_token.
        PdcSpHelper.putString("access_token", "tok-1");

        RequestParams form = new RequestParams();
        // The space checks form encoding: the expected body has %20.
        form.addFormDataPart("mobile", "139 0000");
        http.httpNormalPost(base + "/form", form, callback("form"));
        TestSupport.waitFor("form reply", () -> results.contains("form ok done"));
        // The caller's own fields come first, then app_key and app_secret are appended.
        assertEquals("POST /form application/x-www-form-urlencoded\n"
                + "mobile=139%200000&app_key=movecar-app-key&app_secret=movecar-app-secret", request(0));

        File pic = File.createTempFile("car", ".jpg");
        Files.write(pic.toPath(), "JPEGDATA".getBytes(StandardCharsets.UTF_8));
        RequestParams multi = new RequestParams();
        multi.addFormDataPart("content", "hello");
        multi.addFormDataPart("pic", pic);
        http.httpTokenPost(base + "/multi", multi, callback("multi"));
        TestSupport.waitFor("multipart reply", () -> results.contains("multi ok done"));
        String sent = request(1);
        assertTrue(sent, sent.startsWith("POST /multi multipart/form-data; boundary="));
        assertTrue(sent, sent.contains("name=\"content\"\r\nContent-Length: 5\r\n\r\nhello"));
        assertTrue(sent, sent.contains("name=\"app_key\"\r\nContent-Length: 15\r\n\r\nmovecar-app-key"));
        assertTrue(sent, sent.contains("name=\"access_token\"\r\nContent-Length: 5\r\n\r\ntok-1"));
        assertTrue(sent, sent.contains("name=\"pic\"; filename=\"" + pic.getName() + "\"\r\nContent-Type: image/jpeg"));
        // The file bytes are sent, and the multipart body carries no app_secret part, unlike the
        // form and GET requests.
        assertTrue(sent, sent.contains("JPEGDATA") && !sent.contains("app_secret"));

        RequestParams get = new RequestParams();
        get.addFormDataPart("page", "2");
        http.httpNormalGET(base + "/get", get, callback("get"));
        TestSupport.waitFor("GET reply", () -> results.contains("get ok done"));
        // GET parameters go into the query string with the same key pair appended, and the body is
        // empty.
        assertEquals("GET /get?page=2&app_key=movecar-app-key&app_secret=movecar-app-secret null\n", request(2));
    }

    @Test
    public void failureReachesTheCallbackAndACancelledKeyDeliversNothing() {
        HttpUtils_2 http = HttpUtils_2.getInstance(null);
        // A non-200 code in the envelope should reach onLogicFailure with that code and msg.
        reply = "{\"code\":10920,\"msg\":\"token expired\",\"data\":null}";
        http.httpTokenPost(base + "/fail", new RequestParams(), callback("fail"));
        TestSupport.waitFor("failure", () -> !results.isEmpty());
        assertEquals("[fail failed 10920 token expired]", results.toString());

        reply = "{\"code\":200,\"msg\":\"ok\",\"data\":\"done\"}";
        // Tagged screen-1 and cancelled at once through removeTask; the screen-2 call shows the
        // server still answers.
        http.httpNormalPost(base + "/gone", new RequestParams(() -> "screen-1"), callback("gone"));
        HttpTaskHandler.getInstance().removeTask("screen-1");
        http.httpNormalPost(base + "/kept", new RequestParams(() -> "screen-2"), callback("kept"));
        TestSupport.waitFor("the kept reply", () -> results.contains("kept ok done"));
        // Waiting until the dispatcher runs no calls lets the cancelled call end before the final
        // check.
        TestSupport.waitFor("the cancelled call's end",
                () -> OkHttpFinal.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        TestSupport.waitFor("main looper idle", () -> true);
        // Only the failure and the kept call appear; the gone call never reached its callback.
        assertEquals("[fail failed 10920 token expired, kept ok done]", results.toString());
    }
}
