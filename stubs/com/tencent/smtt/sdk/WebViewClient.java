// Stand-in for the Tencent X5 (TBS) WebView SDK (the real one loads the X5 core at run time): only the members this app calls; a plain view around the framework WebView.
package com.tencent.smtt.sdk;

public class WebViewClient {

    public WebViewClient() {
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
