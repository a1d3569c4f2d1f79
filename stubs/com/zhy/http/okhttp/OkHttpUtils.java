// Stand-in for okhttputils 2.6.2 (com.zhy:okhttputils, not served by Maven Central): only the members this app calls.
// Requests are sent through okhttp3; callbacks are delivered on the main thread.
// The Java system property "social.backend" (e.g. http://127.0.0.1:8123), when set, replaces scheme, host and port
// of every request URL; the path and query are kept (see builder.OkHttpRequestBuilder).
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpUtils {

    private static final OkHttpUtils INSTANCE = new OkHttpUtils();

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    public static OkHttpUtils getInstance() {
        return INSTANCE;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public void runOnMainThread(Runnable runnable) {
        mainThread.post(runnable);
    }

    /**
     * Sends the request on okhttp's threads. The callback parses the reply there; its onResponse or onError,
     * then onAfter, run on the main thread. A reply other than 2xx is an error.
     */
    public <T> void send(Request request, final int id, final Callback<T> callback) {
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(call, e, id, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " from " + call.request().url());
                    }
                    final T result = callback.parseNetworkResponse(response, id);
                    runOnMainThread(() -> {
                        callback.onResponse(result, id);
                        callback.onAfter(id);
                    });
                } catch (Exception e) {
                    fail(call, e, id, callback);
                }
            }
        });
    }

    private void fail(final Call call, final Exception e, final int id, final Callback<?> callback) {
        runOnMainThread(() -> {
            callback.onError(call, e, id);
            callback.onAfter(id);
        });
    }
}
