/*
 * Binds the web_main view of a WebpayActivity to its webView field on construction. unbind nulls
 * that field and the target, and throws IllegalStateException if the bindings were already
 * cleared.
 */
package com.renbetor.social.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetor.social.R;
import com.renbetor.social.view.X5WebView;

public class WebpayActivity_ViewBinding<T extends WebpayActivity> implements Unbinder {
  protected T target;

  public WebpayActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_main, "field 'webView'", X5WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;

    this.target = null;
  }
}
