/*
 * Wires the five annotated view fields of a HotStarItemViewHolder to views found in the item view,
 * and clears them again on unbind. The constructor must run before bindData uses those fields, and
 * unbind may run only once per binding object.
 */
package com.star.app.home.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

/**
 * ButterKnife binding for HotStarItemViewHolder. It looks up each annotated view in
 * the holder's item view.
 */
public class HotStarItemViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private HotStarItemViewHolder target;

  @UiThread
  public HotStarItemViewHolder_ViewBinding(HotStarItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the named class; the quoted
    // text names the field in that error.
    target.hotStarLayout = Utils.findRequiredViewAsType(source, R.id.hot_star_layout, "field 'hotStarLayout'", RelativeLayout.class);
    target.starHeadIv = Utils.findRequiredViewAsType(source, R.id.star_head_iv, "field 'starHeadIv'", ImageView.class);
    target.stateIv = Utils.findRequiredViewAsType(source, R.id.state_iv, "field 'stateIv'", ImageView.class);
    target.starNameTv = Utils.findRequiredViewAsType(source, R.id.star_name_tv, "field 'starNameTv'", TextView.class);
    target.attentNumTv = Utils.findRequiredViewAsType(source, R.id.attent_num_tv, "field 'attentNumTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotStarItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hotStarLayout = null;
    target.starHeadIv = null;
    target.stateIv = null;
    target.starNameTv = null;
    target.attentNumTv = null;
  }
}
