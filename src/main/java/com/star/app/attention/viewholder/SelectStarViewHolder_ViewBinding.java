/*
 * Binds seven views of one selectable star row into SelectStarViewHolder: the root layout, a
 * ShapedImageView head, and TextViews for name, follower count, popularity, description and follow
 * state. Three of its ids, star_name_tv, attent_num_tv and popular_num_tv, are also used by other
 * row bindings here. That is fine because each lookup searches only its own row view.
 */
package com.star.app.attention.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;
import com.star.app.widgets.ShapedImageView;

/**
 * Binds the 7 views of SelectStarViewHolder.
 * Each lookup is required, so a missing id or another view type throws while binding.
 */
public class SelectStarViewHolder_ViewBinding implements Unbinder {
  private SelectStarViewHolder target;

  @UiThread
  public SelectStarViewHolder_ViewBinding(SelectStarViewHolder target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.select_star_root_layout, "field 'rootLayout'", LinearLayout.class);
    target.headIv = Utils.findRequiredViewAsType(source, R.id.select_star_head_iv, "field 'headIv'", ShapedImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.star_name_tv, "field 'nameTv'", TextView.class);
    target.attentNumTv = Utils.findRequiredViewAsType(source, R.id.attent_num_tv, "field 'attentNumTv'", TextView.class);
    target.popularNumTv = Utils.findRequiredViewAsType(source, R.id.popular_num_tv, "field 'popularNumTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
    // attentTv is a TextView here, whereas AttentStarViewHolder binds an ImageView for going to
    // follow, so the two holders' layouts are not interchangeable.
    target.attentTv = Utils.findRequiredViewAsType(source, R.id.attent_tv, "field 'attentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling the target first turns a repeated unbind into an exception.
    SelectStarViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.headIv = null;
    target.nameTv = null;
    target.attentNumTv = null;
    target.popularNumTv = null;
    target.descTv = null;
    target.attentTv = null;
  }
}
