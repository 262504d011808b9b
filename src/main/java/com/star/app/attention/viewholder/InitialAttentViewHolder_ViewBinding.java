/*
 * Binds one item of the initial follow grid into InitialAttentViewHolder: its root layout, a
 * ShapedImageView for the head, the name and follower-count texts, and the selection mark. All
 * five are required, and unbind clears them together.
 */
package com.star.app.attention.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;
import com.star.app.widgets.ShapedImageView;

/**
 * Binds the 5 views of InitialAttentViewHolder.
 * Each lookup is required, so a missing id or another view type throws while binding.
 */
public class InitialAttentViewHolder_ViewBinding implements Unbinder {
  private InitialAttentViewHolder target;

  @UiThread
  public InitialAttentViewHolder_ViewBinding(InitialAttentViewHolder target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.initial_attent_item_layout, "field 'rootLayout'", LinearLayout.class);
    // headIv must be the app's ShapedImageView, not a plain ImageView, because the lookup casts to
    // that class.
    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", ShapedImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.attentNumTv = Utils.findRequiredViewAsType(source, R.id.attent_num_tv, "field 'attentNumTv'", TextView.class);
    // starSelIv is the fifth required view. A layout without the selection mark fails here even
    // when the other four bind.
    target.starSelIv = Utils.findRequiredViewAsType(source, R.id.star_sel_iv, "field 'starSelIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and clearing the target first makes unbind a one-time call.
    InitialAttentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.headIv = null;
    target.nameTv = null;
    target.attentNumTv = null;
    target.starSelIv = null;
  }
}
