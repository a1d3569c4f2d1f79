// Stand-in for the JMessage SDK (cn.jpush.im; the real one needs the JMessage server): only the members this app calls.
package cn.jpush.im.android.api.callback;

import android.graphics.Bitmap;

public abstract class GetAvatarBitmapCallback {

    public abstract void gotResult(int responseCode, String responseMessage, Bitmap avatarBitmap);
}
