/*
 * Sends multipart form POSTs for two steps of a face verification flow and hands each outcome back
 * on the main thread. Both post overloads build the text parts, add a binary part only when its
 * bytes are non-null, and pass the body to send. send can redirect the URL to the scheme, host and
 * port given by the social.backend system property. It then enqueues the call on the one
 * OkHttpClient this instance holds, and getInstance shares a single lazily created instance.
 */
package com.renbetor.social.util.faceid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Multipart POSTs to the FaceID v3 service (get_biz_token and verify) through okhttp3; the
 * social.backend setting points them at the backend stand-in, as it does every request.
 */
public class HttpClient {

    private static HttpClient instance;

    private final OkHttpClient client = new OkHttpClient();

    /**
     * Callbacks are posted here so listeners run on the UI thread, not on the OkHttp worker
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    /**
     * get_biz_token: the reply JSON carries "biz_token".
     */
    public void post(Context context, String url, String sign, String signVersion, String livenessType,
                     int comparisonType, String idcardName, String idcardNumber, String uuid,
                     byte[] imageRef, HttpCallback callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("sign", sign)
                .addFormDataPart("sign_version", signVersion)
                .addFormDataPart("liveness_type", livenessType)
                .addFormDataPart("comparison_type", String.valueOf(comparisonType))
                .addFormDataPart("idcard_name", idcardName)
                .addFormDataPart("idcard_number", idcardNumber)
                .addFormDataPart("uuid", uuid);
        // Without image bytes, no image_ref1 part is sent at all.
        if (imageRef != null) {
            builder.addFormDataPart("image_ref1", "image_ref1.png",
                    RequestBody.create(MediaType.parse("image/png"), imageRef));
        }
        send(url, builder.build(), callback);
    }

    /**
     * verify: the reply JSON carries verification.ref1.confidence.
     */
    public void post(Context context, String url, String sign, String signVersion, String bizToken,
                     byte[] megliveData, HttpCallback callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("sign", sign)
                .addFormDataPart("sign_version", signVersion)
                .addFormDataPart("biz_token", bizToken);
        if (megliveData != null) {
            builder.addFormDataPart("meglive_data", "meglive_data",
                    RequestBody.create(MediaType.parse("application/octet-stream"), megliveData));
        }
        send(url, builder.build(), callback);
    }

    private void send(String url, RequestBody body, final HttpCallback callback) {
        // HttpUrl.get throws IllegalArgumentException for a malformed url before any request is
        // made.
        HttpUrl httpUrl = HttpUrl.get(url);
        String backend = System.getProperty("social.backend");
        // Only the scheme, host and port are replaced, so the path and query of the given url
        // survive; an unset or empty property leaves the url as given.
        if (backend != null && !backend.isEmpty()) {
            HttpUrl base = HttpUrl.get(backend);
            httpUrl = httpUrl.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
        }
        Request request = new Request.Builder().url(httpUrl).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // String.valueOf turns a null exception message into the text "null"; status 0
                // lets callers tell a transport failure from an HTTP error code.
                final byte[] message = String.valueOf(e.getMessage()).getBytes();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(0, message);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                // The body is read fully on the worker thread and the response is closed before
                // posting, because the posted runnable could not read a closed body.
                final byte[] bytes = response.body() == null ? new byte[0] : response.body().bytes();
                response.close();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only 2xx codes count as success; any other code reaches onFailure with
                        // the raw body bytes.
                        if (code >= 200 && code < 300) {
                            callback.onSuccess(new String(bytes));
                        } else {
                            callback.onFailure(code, bytes);
                        }
                    }
                });
            }
        });
    }
}
