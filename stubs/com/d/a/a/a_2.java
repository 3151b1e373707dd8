/*
 * Replacement for the async HTTP client that the screens call (no served package has these
 * names): written from its callers. The system property "http.client.origin" (for example
 * http://127.0.0.1:8080) sends every request to that origin with the URL's own path and query;
 * unset, requests go where the URL says.
 */
package com.d.a.a;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;

public class a_2 {
    public static final String ORIGIN_PROPERTY = "http.client.origin";

    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Adds a header to every request that this client sends. */
    public void a(String name, String value) {
        headers.put(name, value);
    }

    /** Sends a GET on a background thread and calls the handler back on the main thread. */
    public void a(final String url, final f handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                try {
                    URL target = new URL(url);
                    String origin = System.getProperty(ORIGIN_PROPERTY);
                    if (origin != null && !origin.isEmpty()) {
                        target = new URL(origin + target.getFile());
                    }
                    HttpURLConnection connection = (HttpURLConnection) target.openConnection();
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                    int code = connection.getResponseCode();
                    InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                    body = in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    connection.disconnect();
                    if (code < 200 || code > 299) {
                        throw new IOException("HTTP " + code);
                    }
                    final JSONArray response = new JSONArray(body);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.a(response);
                        }
                    });
                } catch (final Exception e) {
                    final String text = body;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.a(text, e);
                        }
                    });
                }
            }
        }).start();
    }
}
