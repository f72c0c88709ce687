/*
 * Binds StartView's three ImageView fields to the views with the same ids, and clears them again
 * on unbind.
 */
package com.si.liteforchingari.View;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.si.liteforchingari.R;

public class StartView_ViewBinding implements Unbinder {
  private StartView target;

  @UiThread
  public StartView_ViewBinding(StartView target) {
    // With no source view given, lookup starts at the window's decor view, so the content view
    // must already be set or the required views are not found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartView_ViewBinding(StartView target, View source) {
    this.target = target;

    target.ivstart = Utils.findRequiredViewAsType(source, R.id.ivstart, "field 'ivstart'", ImageView.class);
    target.ivrate = Utils.findRequiredViewAsType(source, R.id.ivrate, "field 'ivrate'", ImageView.class);
    target.ivshare = Utils.findRequiredViewAsType(source, R.id.ivshare, "field 'ivshare'", ImageView.class);
  }

  @Override
  public void unbind() {
    StartView target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivstart = null;
    target.ivrate = null;
    target.ivshare = null;
  }
}
