/*
 * Binds VideoListView's RecyclerView field to the view with id rcyvideolist, and clears it on
 * unbind; ButterKnife.bind in that activity reaches this class.
 */
package com.si.liteforchingari.View;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.si.liteforchingari.R;

public class VideoListView_ViewBinding implements Unbinder {
  private VideoListView target;

  @UiThread
  public VideoListView_ViewBinding(VideoListView target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoListView_ViewBinding(VideoListView target, View source) {
    this.target = target;

    target.rcyvideolist = Utils.findRequiredViewAsType(source, R.id.rcyvideolist, "field 'rcyvideolist'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VideoListView target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyvideolist = null;
  }
}
