// Stand-in for okhttputils 2.6.2 (com.zhy:okhttputils, not served by Maven Central): only the members this app calls.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Request;

/** A built request; execute() sends it. */
public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /** The callback hears onBefore now, and onResponse/onError + onAfter on the main thread. */
    @SuppressWarnings("unchecked")
    public void execute(Callback callback) {
        callback.onBefore(request, 0);
        OkHttpUtils.getInstance().send(request, 0, callback);
    }
}
