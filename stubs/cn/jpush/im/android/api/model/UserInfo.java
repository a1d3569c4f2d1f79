// Stand-in for the JMessage SDK (cn.jpush.im; the real one needs the JMessage server): only the members this app calls; no avatar is stored, so the avatar download answers an error.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;

public class UserInfo {
    private final String userName;

    public UserInfo(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return null;
    }

    public void getAvatarBitmap(GetAvatarBitmapCallback callback) {
        if (callback != null) {
            callback.gotResult(-1, "no avatar", null);
        }
    }
}
