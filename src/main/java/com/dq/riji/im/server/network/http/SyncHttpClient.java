/*
 * Sends a blocking POST over HttpURLConnection and returns the response body as text. Every
 * failure becomes an HttpException. One lazily created instance is shared by all callers.
 */
package com.dq.riji.im.server.network.http;

import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import okio.Okio;

import org.apache.http.HttpEntity;

/**
 * 同步请求，须在子线程调用
 */
public class SyncHttpClient {
    private static SyncHttpClient instance;

    /**
     * The method is synchronized, so two threads calling at the same time cannot each create their
     * own instance.
     */
    public static synchronized SyncHttpClient getInstance(Context context) {
        if (instance == null) {
            instance = new SyncHttpClient();
        }
        return instance;
    }

    /**
     * POST entity，返回响应内容
     */
    public String post(Context context, String url, HttpEntity entity, String contentType) throws HttpException {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", contentType);
            // The body is written and the stream closed before the status code is read. A null
            // entity sends an empty body.
            try (OutputStream out = conn.getOutputStream()) {
                if (entity != null) entity.writeTo(out);
            }
            int code = conn.getResponseCode();
            // Any status outside 200–299 throws with the code and URL in the message; for example,
            // 404 gives "HTTP 404 " followed by the URL.
            if (code / 100 != 2) {
                throw new HttpException("HTTP " + code + " " + url);
            }
            return Okio.buffer(Okio.source(conn.getInputStream())).readUtf8();
        } catch (IOException e) {
            // I/O and connection errors are wrapped, so callers handle only one exception type.
            throw new HttpException(e);
        } finally {
            // Releases the connection in every case: success, a bad status, or a thrown exception.
            if (conn != null) conn.disconnect();
        }
    }
}
