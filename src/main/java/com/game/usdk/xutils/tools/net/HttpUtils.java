/*
 * Opens an HttpURLConnection with 15-second timeouts, sends params as a UTF-8 form string built by
 * encode, and reads the body through read, which accepts only status 200. get folds every failure
 * into "", while post lets the IOException out, so callers of post must catch it. Both block the
 * calling thread until the reply or a timeout.
 */
package com.game.usdk.xutils.tools.net;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Blocking HTTP calls; run them off the main thread.
 */
public class HttpUtils {
    private static final String TAG = "HttpUtils";
    /**
     * Milliseconds, so 15 seconds, applied separately to connecting and to each read.
     */
    private static final int TIMEOUT = 15 * 1000;

    /**
     * GET with the params added to the query. Answers the body, or "" on any failure.
     */
    public static String get(String url, Map<String, String> params) {
        try {
            String query = encode(params);
            // An empty map adds nothing, and the url stays as given.
            if (!query.isEmpty()) {
                url += (url.contains("?") ? "&" : "?") + query;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            return read(connection);
        } catch (IOException e) {
            Log.e(TAG, "get " + url + " failed: " + e);
            return "";
        }
    }

    /**
     * Form-encoded POST. Answers the body; throws on a failed connection or a non-200 status.
     */
    public static String post(String url, Map<?, ?> params) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        connection.setRequestMethod("POST");
        // setDoOutput has to come before getOutputStream, which also opens the connection.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        OutputStream out = connection.getOutputStream();
        // A null params map makes encode throw NullPointerException.
        out.write(encode(params).getBytes("utf-8"));
        out.close();
        return read(connection);
    }

    private static String encode(Map<?, ?> params) throws IOException {
        StringBuilder query = new StringBuilder();
        // Pairs follow the map's iteration order, which a HashMap does not fix.
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            // Keys and values go through String.valueOf and URLEncoder, and a null value becomes
            // empty, so {a: null, b: "x y"} gives a= and b=x+y.
            query.append(URLEncoder.encode(String.valueOf(entry.getKey()), "utf-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : String.valueOf(entry.getValue()), "utf-8"));
        }
        return query.toString();
    }

    private static String read(HttpURLConnection connection) throws IOException {
        try {
            // Any other status, including other 2xx codes such as 204, is thrown as an IOException
            // carrying the code.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream input = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] block = new byte[1024];
            int sizeRead;
            while ((sizeRead = input.read(block)) > 0) {
                body.write(block, 0, sizeRead);
            }
            input.close();
            // Decoded as UTF-8 whatever charset the response declares.
            return body.toString("utf-8");
        } finally {
            // Runs on every path, including the status error.
            connection.disconnect();
        }
    }
}
