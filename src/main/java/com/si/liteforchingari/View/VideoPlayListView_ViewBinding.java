/*
 * Copies views from a VideoPlayListView layout into that activity's fields, and later clears them.
 * The one-argument constructor uses the activity window's decor view as the search root and passes
 * it to the two-argument constructor. That constructor looks up each view by id and casts it to
 * the field's type; Butter Knife throws if a view is missing or has the wrong type. unbind must
 * run at most once: it clears the target and every bound field, and a second call throws.
 */
package com.si.liteforchingari.View;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.si.liteforchingari.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class VideoPlayListView_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings were already cleared.
   */
  private VideoPlayListView target;

  public VideoPlayListView_ViewBinding(VideoPlayListView target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoPlayListView_ViewBinding(VideoPlayListView target, View source) {
    this.target = target;

    target.ivsave = Utils.findRequiredViewAsType(source, R.id.ivsave, "field 'ivsave'", ImageView.class);
    target.ivshare = Utils.findRequiredViewAsType(source, R.id.ivshare, "field 'ivshare'", ImageView.class);
    target.ivfb = Utils.findRequiredViewAsType(source, R.id.ivfb, "field 'ivfb'", ImageView.class);
    target.ivinsta = Utils.findRequiredViewAsType(source, R.id.ivinsta, "field 'ivinsta'", ImageView.class);
    target.ivwhatsapp = Utils.findRequiredViewAsType(source, R.id.ivwhatsapp, "field 'ivwhatsapp'", ImageView.class);
    // The layout id here is iv_back, while the field is named ivback.
    target.ivback = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivback'", ImageView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.mprogressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mprogressBar'", MaterialProgressBar.class);
  }

  @Override
  public void unbind() {
    VideoPlayListView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any later unbind call fail the null check above.
    this.target = null;

    target.ivsave = null;
    target.ivshare = null;
    target.ivfb = null;
    target.ivinsta = null;
    target.ivwhatsapp = null;
    target.ivback = null;
    target.recycler = null;
    target.mprogressBar = null;
  }
}
