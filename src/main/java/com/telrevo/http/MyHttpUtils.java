/*
 * Sends form-encoded POST requests on a shared pool of daemon threads and delivers the outcome to
 * a ValueCallBack on the main thread. The three public entry points differ only in the URL and
 * parameters they build. post prefixes the base URL, postWithToken also adds the saved
 * credentials, and postWithCJ655 uses the URL as given. All of them funnel into request, which
 * calls doPost and then turns the outcome into one onSuccess or onFail call. setBaseUrl must run
 * before any relative request, since the base URL is shared static state.
 */
package com.telrevo.http;

import android.os.Handler;
import android.os.Looper;

import com.telrevo.utils.SharedPreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 网络请求：表单 POST，后台线程执行，回调在主线程
 * 返回 {"status":1,...} 时 onSuccess(整个对象)，否则 onFail(info)
 */
public final class MyHttpUtils {
    /**
     * Applied separately to connecting and to each read, so a slow server can take longer than 10
     * seconds in total.
     */
    private static final int TIMEOUT = 10 * 1000;
    private static final String MSG_NETWORK = "网络异常，请检查网络";
    private static final String MSG_SERVER = "服务器异常，请稍后重试";
    private static final String MSG_PARSE = "数据解析异常";

    /**
     * Starts empty, so a post before setBaseUrl sends just the relative path; new URL then throws
     * for the missing protocol, and the caller gets the network message.
     */
    private static String sBaseUrl = "";

    //守护线程，不阻止进程退出
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "kxyx-http");
            thread.setDaemon(true);
            return thread;
        }
    });

    private MyHttpUtils() {
    }

    /**
     * 由 HttpConfig 设置服务器地址
     */
    public static void setBaseUrl(String baseUrl) {
        sBaseUrl = baseUrl == null ? "" : baseUrl;
    }

    /**
     * 普通请求，地址为 BaseUrl + url
     */
    public static void post(String url, Map<String, String> params, ValueCallBack<JSONObject> cb) {
        request(sBaseUrl + url, params, cb);
    }

    /**
     * 需要登录的请求，附带保存的账号和密码(MD5)
     */
    public static void postWithToken(String url, Map<String, String> params, ValueCallBack<JSONObject> cb) {
        // Copies the caller's map so it is left unchanged; the saved credentials then overwrite
        // any username or password keys the caller supplied.
        Map<String, String> map = new HashMap<>(params);
        // When nothing has been saved, both values are empty strings and the request is still
        // sent.
        map.put("username", (String) SharedPreferencesUtil.get("account", ""));
        map.put("password", (String) SharedPreferencesUtil.get("pass", ""));
        request(sBaseUrl + url, map, cb);
    }

    /**
     * 渠道上报，url 为完整地址
     */
    public static void postWithCJ655(String url, Map<String, String> params, ValueCallBack<JSONObject> cb) {
        // No base URL is added, so url must be a full address with a protocol.
        request(url, params, cb);
    }

    private static void request(final String url, Map<String, String> params, final ValueCallBack<JSONObject> cb) {
        // The copy is taken on the calling thread before the handoff, so later changes to params
        // do not reach the request. A null params throws here, synchronously.
        final Map<String, String> map = new HashMap<>(params);
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String body;
                // Outcomes are checked in order: an exception gives the network message, a non-200
                // status gives the server message, unparsable JSON gives the parse message, and
                // otherwise the status field decides.
                try {
                    body = doPost(url, map);
                } catch (Exception e) {
                    fail(cb, MSG_NETWORK);
                    return;
                }
                if (body == null) {
                    fail(cb, MSG_SERVER);
                    return;
                }
                final JSONObject json;
                try {
                    json = new JSONObject(body);
                } catch (JSONException e) {
                    fail(cb, MSG_PARSE);
                    return;
                }
                // A missing status defaults to 0 and counts as failure. Example: {"status":0} with
                // no info key calls onFail with an empty string.
                if (json.optInt("status", 0) == 1) {
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            cb.onSuccess(json);
                        }
                    });
                } else {
                    fail(cb, json.optString("info", ""));
                }
            }
        });
    }

    /**
     * 发送表单，返回响应内容；HTTP 状态不是 200 时返回 null
     */
    private static String doPost(String url, Map<String, String> params) throws IOException {
        // Parameters follow HashMap iteration order, so their order in the body is not fixed.
        // Example: a=1 and b="x y" encode to a=1&b=x+y, and a null value is sent as b=.
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            String value = entry.getValue();
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                    .append('=')
                    .append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
        }
        byte[] data = form.toString().getBytes(StandardCharsets.UTF_8);

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // The declared length must match the bytes written exactly, which is why the form is
            // converted to bytes before the connection opens.
            conn.setFixedLengthStreamingMode(data.length);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(data);
            } finally {
                out.close();
            }
            // Any status other than 200, even another 2xx, returns null without reading the body,
            // and request reports it as the server message.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, len);
                }
                // The body is decoded as UTF-8 whatever charset the response declares.
                return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            } finally {
                in.close();
            }
        } finally {
            // Runs on success, on a non-200 return and on exceptions, so the connection is always
            // released.
            conn.disconnect();
        }
    }

    /**
     * Failures, like successes, are posted to the main thread; a null cb would throw there rather
     * than on the worker.
     */
    private static void fail(final ValueCallBack<JSONObject> cb, final String msg) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                cb.onFail(msg);
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        // Posting queues the callback behind current main-thread work, so it never runs inside the
        // caller's own call to post.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
