/*
 * Shows a payment page in an X5WebView. The URL comes from the "url" intent extra, and caching is
 * turned off. A custom WebViewClient decides for each navigation whether to hand it to another app
 * through an Intent or load it in the WebView. The client always reports the navigation as
 * handled, so every in-page navigation passes through it.
 */
package com.renbetor.social.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.renbetor.social.R;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.view.X5WebView;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WebpayActivity extends BaseActivity {
    @BindView(R.id.web_main)
    X5WebView webView;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_webpay);
    }
    @Override
    protected void onContentAdded() {
        setTitle("支付");

        // A missing or empty extra leaves the page blank, since loadUrl is skipped below.
        String url =getIntent().getStringExtra("url");

        try {
            //去掉缓存
            webView.clearCache(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The client is set before loadUrl so redirects from the first page also go through
        // shouldOverrideUrlLoading.
        webView.setWebViewClient(client);
        if(!TextUtils.isEmpty(url)){
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    private WebViewClient client = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            // URLs with this pay prefix are opened as ACTION_VIEW intents. If no app handles them,
            // the exception is only logged, and the WebView still does not load the URL.
            if (url.startsWith("weixin://wap/pay?")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }

            if (parseScheme(url)) {
                try {
                    // parseUri turns an intent-scheme URL into an Intent. Adding BROWSABLE and
                    // clearing the component limits the target to activities that accept browsable
                    // links, not one named component.
                    Intent intent = Intent.parseUri(url,
                            Intent.URI_INTENT_SCHEME);
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setComponent(null);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Returning true after loadUrl keeps the WebView from also loading the URL by
                // itself.
                view.loadUrl(url);
            }
            return true;
        }
    };

    /**
     * Returns true for URLs containing "platformapi/startapp". Above API level 23, it also accepts
     * URLs that contain "platformapi" and "startapp" anywhere, so a URL with
     * "platformapi/x/startapp" matches only on API 24 and later.
     */
    public boolean parseScheme(String url) {
        if (url.contains("platformapi/startapp")) {
            return true;
        } else if (Build.VERSION.SDK_INT > 23 && url.contains("platformapi") && url.contains("startapp")) {
            return true;
        } else {
            return false;
        }
    }

}
