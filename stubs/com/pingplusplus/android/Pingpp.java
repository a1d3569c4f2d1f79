// Stand-in for the Ping++ SDK (com.pingplusplus.android; the real one needs the payment channels): only the members this app calls; nothing is paid, the charge is only kept.
package com.pingplusplus.android;

import android.app.Activity;

public class Pingpp {
    private static volatile String sLastCharge;

    public static void createPayment(Activity activity, String data) {
        sLastCharge = data;
    }
}
