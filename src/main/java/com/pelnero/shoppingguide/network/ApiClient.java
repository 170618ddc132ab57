/*
 * Runs HTTP requests against the server URL from string resources on a cached thread pool. It
 * parses the UTF-8 JSON body with Gson into the caller's Type and posts either the result or the
 * error to the main thread. get is request without a body, and a non-null form turns the call into
 * a form POST. Any exception, a non-200 status included, ends in onFailure with the exception's
 * text, so each request calls exactly one callback method, always on the main thread.
 */
package com.pelnero.shoppingguide.network;

import android.os.Handler;
import android.os.Looper;

import com.dataoke.shoppingguide.app1171761.R;
import com.google.gson.Gson;
import com.pelnero.shoppingguide.app.GuideApplication;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 说明：访问商品服务器：后台线程请求，Gson解析，结果回到主线程
 */
public class ApiClient {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();

    public interface Callback<T> {
        void onSuccess(T data);

        void onFailure(String message);
    }

    /**
     * UTF-8 is always supported, so the catch only rewraps the checked exception; callers use the
     * result for percent-encoded query or form values.
     */
    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T> void get(String path, Type type, Callback<T> callback) {
        request(path, null, type, callback);
    }

    /**
     * form为表单编码的请求体，非空时以POST发送
     */
    public static <T> void request(final String path, final String form, final Type type, final Callback<T> callback) {
        // path is appended as is, so callers encode query values themselves with encode.
        final String url = GuideApplication.getContext().getString(R.string.server_url) + path;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    if (form != null) {
                        conn.setDoOutput(true);
                        conn.setRequestMethod("POST");
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        OutputStream out = conn.getOutputStream();
                        out.write(form.getBytes("UTF-8"));
                        out.close();
                    }
                    // Any status but 200, including other 2xx codes, reaches onFailure as "HTTP"
                    // plus the code.
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IllegalStateException("HTTP " + conn.getResponseCode());
                    }
                    // The stream is parsed directly, and a malformed body throws inside the try,
                    // so it reaches onFailure.
                    final T data = GSON.fromJson(new InputStreamReader(conn.getInputStream(), "UTF-8"), type);
                    conn.disconnect();
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(data);
                        }
                    });
                } catch (final Exception e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e.toString());
                        }
                    });
                }
            }
        });
    }
}
