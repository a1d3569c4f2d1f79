// Stand-in for the RongCloud IM SDK (not served by Maven Central): only the members this app calls; messages are kept locally.
package io.rong.common;

import android.os.Parcel;

public class ParcelUtils {

    public static void writeToParcel(Parcel out, String value) {
        out.writeString(value);
    }

    public static String readFromParcel(Parcel in) {
        return in.readString();
    }
}
