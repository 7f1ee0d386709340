/*
 * Minimal HTTP helper over HttpURLConnection. request returns a whole response body as a UTF-8
 * string, and download streams a body into a file. Both go through copy, which fails on any status
 * other than 200 and reports progress. Both block the calling thread, so callers must run them off
 * the UI thread.
 */
package com.zalrilin.qile.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 游戏服务器地址与请求
 */
public class HttpURL {
    /** 游戏服务器地址，由设置 qile.game.server 指定 */
    public static String BASE_URL = System.getProperty("qile.game.server", "http://127.0.0.1:8090");

    /**
     * Called after every chunk with the bytes so far and the Content-Length, which is -1 when the
     * server does not send one.
     */
    public interface DownloadListener {
        void onProgress(long current, long total);
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // A 10-second limit on connecting and on each read, so a stalled server surfaces as an
        // IOException.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        return connection;
    }

    /** postBody为null时GET，否则以表单POST，返回响应内容 */
    public static String request(String url, String postBody) throws IOException {
        HttpURLConnection connection = open(url);
        if (postBody != null) {
            // Setting doOutput makes the connection send the body as a POST.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(postBody.getBytes("UTF-8"));
            out.close();
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        copy(connection, body, null);
        return body.toString("UTF-8");
    }

    /** 下载文件，listener接收下载进度 */
    public static void download(String url, File file, DownloadListener listener) throws IOException {
        // Creates the target folder first; an existing file is truncated when the stream opens.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            copy(open(url), out, listener);
        } finally {
            out.close();
        }
    }

    private static void copy(HttpURLConnection connection, OutputStream out, DownloadListener listener) throws IOException {
        try {
            // getResponseCode sends the request; any non-200 status becomes an IOException naming
            // the code and URL.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " : " + connection.getURL());
            }
            long total = connection.getContentLength();
            long current = 0;
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                current += len;
                if (listener != null) {
                    listener.onProgress(current, total);
                }
            }
            in.close();
        } finally {
            // Disconnects on both success and failure.
            connection.disconnect();
        }
    }
}
