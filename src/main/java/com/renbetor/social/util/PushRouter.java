package com.renbetor.social.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.renbetor.social.R;
import com.renbetor.social.helper.UserManager;

/**
 * Opens the online customer service: a QQ chat with the service QQ number the server sent
 * (getServiceQQ.html, kept by UserManager).
 */
public class PushRouter {

    public static void route(Activity activity) {
        String qq = UserManager.getServiceQQ(activity);
        if (TextUtils.isEmpty(qq)) {
            ToastUtils.showToast(activity, R.string.no_service_qq);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            ToastUtils.showToast(activity, activity.getString(R.string.service_qq_is) + qq);
        }
    }
}
