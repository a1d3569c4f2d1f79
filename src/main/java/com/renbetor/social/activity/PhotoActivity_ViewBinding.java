/*
 * Binds the single PhotoView of PhotoActivity from the source view into mContentPv and clears it
 * again on unbind, which throws if called twice.
 */
package com.renbetor.social.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.renbetor.social.R;

public class PhotoActivity_ViewBinding<T extends PhotoActivity> implements Unbinder {
  protected T target;

  public PhotoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if content_pv is absent or is not a PhotoView.
    target.mContentPv = Utils.findRequiredViewAsType(source, R.id.content_pv, "field 'mContentPv'", PhotoView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContentPv = null;

    this.target = null;
  }
}
