package com.renbetor.social.net;

import com.google.gson.Gson;
import com.renbetor.social.util.Logger;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Callback for the app's requests: the reply body is parsed with Gson into the type argument of the
 * (anonymous) subclass, e.g. {@code new ResponseCallback<BaseResponse<ChatUserInfo>>() {...}}.
 * Errors are only logged here; subclasses add their own toasts.
 */
public abstract class ResponseCallback<T> extends Callback<T> {

    private static final Gson GSON = new Gson();

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        String body = response.body().string();
        return GSON.fromJson(body, getResponseType());
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        Logger.logError("ResponseCallback", "request " + id + " failed: " + e);
    }

    private Type getResponseType() {
        Type superType = getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            return ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        return Object.class;
    }
}
