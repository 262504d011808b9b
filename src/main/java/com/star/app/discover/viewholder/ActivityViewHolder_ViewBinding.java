/*
 * Sets an ActivityViewHolder's cover image and title fields from its row view and, in unbind, sets
 * both back to null; the ids match the @BindView annotations on the holder.
 */
package com.star.app.discover.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

/**
 * Binds the 2 views of ActivityViewHolder.
 * Each lookup is required, so a missing id or another view type throws while binding.
 */
public class ActivityViewHolder_ViewBinding implements Unbinder {
  private ActivityViewHolder target;

  @UiThread
  public ActivityViewHolder_ViewBinding(ActivityViewHolder target, View source) {
    this.target = target;

    // The cover must be an ImageView and the title a TextView for these lookups to pass.
    target.coverIv = Utils.findRequiredViewAsType(source, R.id.activity_cover_iv, "field 'coverIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.activity_title_tv, "field 'titleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first turns any second unbind into an IllegalStateException.
    this.target = null;

    target.coverIv = null;
    target.titleTv = null;
  }
}
