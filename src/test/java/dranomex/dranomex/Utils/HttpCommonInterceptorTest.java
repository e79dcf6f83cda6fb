/*
 * Checks that an OkHttpClient carrying HttpCommonInterceptor, built with two header values, sends
 * both headers on every call. A JDK HttpServer on a free loopback port records "appUuid/osName"
 * for each request it receives, two requests go to different paths, and the records are compared
 * after the server stops.
 */
package dranomex.dranomex.Utils;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;

/** Every request through the app's client carries the common headers. */
public class HttpCommonInterceptorTest {

    @Test
    public void addsHeadersToEveryRequest() throws Exception {
        List<String> seen = new ArrayList<>();
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen.add(exchange.getRequestHeaders().getFirst("appUuid") + "/" + exchange.getRequestHeaders().getFirst("osName"));
            // A length of -1 sends the 200 with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new HttpCommonInterceptor.Builder()
                            .addHeaderParams("appUuid", "abc123")
                            .addHeaderParams("osName", "android")
                            .build())
                    .build();
            String url = "http://127.0.0.1:" + server.getAddress().getPort();
            for (String path : new String[]{"/webapp/a", "/webapp/b"}) {
                // try-with-resources closes each response so its connection is released.
                try (Response response = client.newCall(new Request.Builder().url(url + path).build()).execute()) {
                    assertEquals(200, response.code());
                }
            }
        } finally {
            server.stop(0);
        }
        // One record per path, both carrying the configured values.
        assertEquals(2, seen.size());
        assertEquals("abc123/android", seen.get(0));
        assertEquals("abc123/android", seen.get(1));
    }
}
