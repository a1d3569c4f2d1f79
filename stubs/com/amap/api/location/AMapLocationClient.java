// Stand-in for the AMap location SDK (com.amap.api.location; the real one needs the device and the AMap server): only the members this app calls.
// There is no device location here: startLocation answers the place set in the system property social.location
// ("latitude,longitude", optionally followed by ",city,address"), or else 0/0 with error code 13 (no location source).
// The listener is called on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static final int ERROR_NO_LOCATION = 13;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        final AMapLocation location = new AMapLocation("lbs");
        String setting = System.getProperty("social.location");
        String[] parts = setting == null ? new String[0] : setting.split(",");
        try {
            if (parts.length != 2 && parts.length != 4) {
                throw new NumberFormatException("no location set");
            }
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
            location.setErrorCode(0);
            if (parts.length == 4) {
                location.setCity(parts[2].trim());
                location.setAddress(parts[3].trim());
            }
        } catch (NumberFormatException e) {
            location.setLatitude(0);
            location.setLongitude(0);
            location.setErrorCode(ERROR_NO_LOCATION);
            location.setErrorInfo("no location source");
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
