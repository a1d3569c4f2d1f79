/*
 * Logs each RongIM connection status change and, on DISCONNECTED, reconnects using the RongIM
 * token of the chat user held by AppManager. Every other status is only logged. The connect
 * callbacks only log the outcome and do not try again.
 */
package com.renbetor.social.rongIm;

import android.content.Context;
import android.util.Log;

import com.renbetor.social.base.AppManager;
import com.renbetor.social.util.Logger;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class MyRongIMConnectStatusListener implements RongIMClient.ConnectionStatusListener {

    private Context context;
    private static final String TAG = "MyRongIMConnectStatusLi";

    public MyRongIMConnectStatusListener(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void onChanged(ConnectionStatus connectionStatus) {
        Log.e(TAG, "connectionStatus=" + connectionStatus.getMessage());
        switch (connectionStatus) {
            case DISCONNECTED: // 断开
                // The token is read when the disconnect happens, so it belongs to whichever chat
                // user AppManager holds at that moment.
                RongIM.connect(AppManager.getInstance().getChatUserInfo().t_rongim_token, new RongIMClient.ConnectCallback() {
                    @Override
                    public void onTokenIncorrect() {
                        Logger.logError("MyRongIMConnectStatusListener.onTokenIncorrect", "Token超时");
                    }

                    @Override
                    public void onSuccess(String s) {
                        Logger.logError("MyRongIMConnectStatusListener.onSuccess", "Token成功");
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Logger.logError("MyRongIMConnectStatusListener.onError", "Token错误");
                    }
                });
                break;
            default:
                break;
        }
    }
}
