// Stand-in for the Ping++ SDK (com.pingplusplus.android; the real one needs the payment channels): only the members this app calls.
// Nothing is paid unless a test's own call sets paid; then, as Ping++'s server would, it sends the charge.succeeded event
// (form field "param") to the charge's notify_url, where the app's server marks the order paid.
package com.pingplusplus.android;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Pingpp {
    private static volatile String sLastCharge;
    private static volatile boolean sPaidForTest;

    public static void createPayment(Activity activity, String data) {
        sLastCharge = data;
        if (!sPaidForTest || data == null) return;
        JSONObject charge = JSON.parseObject(data);
        charge.put("paid", true);
        JSONObject event = new JSONObject();
        event.put("type", "charge.succeeded");
        JSONObject object = new JSONObject();
        object.put("object", charge);
        event.put("data", object);
        Request request = new Request.Builder().url(charge.getString("notify_url"))
                .post(new FormBody.Builder().add("param", event.toJSONString()).build()).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }

    /** Stand-in only: a test's own call may make the next payments succeed; false (the default) leaves them unpaid. */
    public static void setPaidForTest(boolean paid) {
        sPaidForTest = paid;
    }
}
