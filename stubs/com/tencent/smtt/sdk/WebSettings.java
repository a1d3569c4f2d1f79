// Stand-in for the Tencent X5 (TBS) WebView SDK (the real one loads the X5 core at run time): only the members this app calls; a plain view around the framework WebView.
package com.tencent.smtt.sdk;

public class WebSettings {
    public static final int LOAD_NO_CACHE = android.webkit.WebSettings.LOAD_NO_CACHE;

    private final android.webkit.WebSettings sysSettings;

    WebSettings(android.webkit.WebSettings sysSettings) {
        this.sysSettings = sysSettings;
    }

    public void setCacheMode(int mode) {
        sysSettings.setCacheMode(mode);
    }
}
