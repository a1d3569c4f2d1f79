// Stand-in for the AMap location SDK (com.amap.api.location; the real one needs the device and the AMap server): only the members this app calls.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
