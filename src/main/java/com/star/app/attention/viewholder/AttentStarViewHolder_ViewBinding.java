/*
 * Wires the nine views of one followed-star row into AttentStarViewHolder and releases them again.
 * A row carries both the empty-state layout (noAttentLayout) and the star layout
 * (attentRootLayout), along with the star's head image, name, level, fans, popularity, sign area
 * and follow button. Every view is required, so any layout this holder inflates must contain both
 * layouts, or binding throws at the first one missing.
 */
package com.star.app.attention.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

/**
 * Binds the 9 views of AttentStarViewHolder.
 * Each lookup is required, so a missing id or another view type throws while binding.
 */
public class AttentStarViewHolder_ViewBinding implements Unbinder {
  private AttentStarViewHolder target;

  @UiThread
  public AttentStarViewHolder_ViewBinding(AttentStarViewHolder target, View source) {
    this.target = target;

    target.noAttentLayout = Utils.findRequiredViewAsType(source, R.id.no_attent_layout, "field 'noAttentLayout'", LinearLayout.class);
    target.attentRootLayout = Utils.findRequiredViewAsType(source, R.id.attention_star_root_layout, "field 'attentRootLayout'", LinearLayout.class);
    target.starHeadIv = Utils.findRequiredViewAsType(source, R.id.attent_star_head_iv, "field 'starHeadIv'", ImageView.class);
    target.starNameTv = Utils.findRequiredViewAsType(source, R.id.star_name_tv, "field 'starNameTv'", TextView.class);
    target.starLvTv = Utils.findRequiredViewAsType(source, R.id.star_level_tv, "field 'starLvTv'", TextView.class);
    target.fansNumTv = Utils.findRequiredViewAsType(source, R.id.fans_num_tv, "field 'fansNumTv'", TextView.class);
    target.popularNumTv = Utils.findRequiredViewAsType(source, R.id.popular_num_tv, "field 'popularNumTv'", TextView.class);
    target.signLayout = Utils.findRequiredViewAsType(source, R.id.sign_layout, "field 'signLayout'", RelativeLayout.class);
    // goAttentIv must be an ImageView, because the typed lookup casts to that class.
    target.goAttentIv = Utils.findRequiredViewAsType(source, R.id.go_attent_iv, "field 'goAttentIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The once-only guard: the stored target is nulled first, so a repeated unbind throws.
    AttentStarViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field leaves the holder with no view references after unbind. The order
    // mirrors the binding order, but nothing depends on it.
    target.noAttentLayout = null;
    target.attentRootLayout = null;
    target.starHeadIv = null;
    target.starNameTv = null;
    target.starLvTv = null;
    target.fansNumTv = null;
    target.popularNumTv = null;
    target.signLayout = null;
    target.goAttentIv = null;
  }
}
