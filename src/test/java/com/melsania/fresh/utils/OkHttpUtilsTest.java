/*
 * Checks the HTTP wrapper's callback contract. For one request the order is onBefore, then
 * onResponse or onError, then onAfter, each on the main thread and with the request id handed
 * back. The first request uses the default client. For the second, the client is replaced with one
 * from client(port), aimed at a local server that answers 503 to everything.
 */
package com.melsania.fresh.utils;

import android.os.Looper;

import com.melsania.fresh.AppTest;
import com.melsania.fresh.okhttp.callback.StringCallback;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 网络层：回调的先后、在主线程、id 原样交回；HTTP 错误走 onError
 */
public class OkHttpUtilsTest extends AppTest {

    /**
     * The recorder callbacks fill this in call order, and it is cleared between the two requests.
     */
    private final List<String> calls = new ArrayList<>();

    private StringCallback recorder() {
        return new StringCallback() {
            @Override
            public void onBefore(Request request) {
                record("before");
            }

            @Override
            public void onResponse(int id, String response) {
                // Only whether the body holds a result of 1 is recorded, so the expected string
                // does not depend on the rest of the answer.
                record("response " + id + " " + response.contains("\"result\":1"));
            }

            @Override
            public void onError(Request request, Exception e) {
                record("error");
            }

            @Override
            public void onAfter() {
                record("after");
            }
        };
    }

    private void record(String what) {
        // A callback run off the main looper fails the test, with the callback's name as the
        // message.
        assertTrue(what, Looper.myLooper() == Looper.getMainLooper());
        calls.add(what);
    }

    @Test
    public void answerThenError() throws Exception {
        String body = JsonUtil.JsonPost(com.melsania.fresh.AppContext.getInstance(), "getcategorylist", null);
        OkHttpUtils.postString().url("https://www.shop.example/appapi/client.php?v=1.8").content(body).build()
                .execute(recorder(), 80007);
        // after is the last callback, so once it appears the whole sequence has been recorded.
        idleUntil("答复", () -> calls.contains("after"));
        assertEquals("[before, response 80007 true, after]", calls.toString());

        // 服务器答 503
        HttpServer busy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        busy.createContext("/", exchange -> {
            // A length of -1 sends the 503 with no body.
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        busy.start();
        try {
            OkHttpUtils.initClient(client(busy.getAddress().getPort()));
            calls.clear();
            OkHttpUtils.postString().url("https://www.shop.example/appapi/client.php?v=1.8").content(body).build()
                    .execute(recorder(), 80008);
            idleUntil("出错", () -> calls.contains("after"));
            assertEquals("[before, error, after]", calls.toString());
        } finally {
            // The server is stopped without delay in finally, so a failed assert does not leave
            // the port bound.
            busy.stop(0);
        }
    }
}
