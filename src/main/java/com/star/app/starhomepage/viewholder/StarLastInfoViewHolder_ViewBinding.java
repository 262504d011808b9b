/*
 * Fills the five text fields of a StarLastInfoViewHolder from its item view, and clears them in
 * unbind. Each item view gets its own binding, and unbind may run once.
 */
package com.star.app.starhomepage.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

/**
 * ButterKnife binding for StarLastInfoViewHolder. Finds all five views in the item view; a missing
 * id or another view type throws while binding.
 */
public class StarLastInfoViewHolder_ViewBinding implements Unbinder {
  private StarLastInfoViewHolder target;

  @UiThread
  public StarLastInfoViewHolder_ViewBinding(StarLastInfoViewHolder target, View source) {
    this.target = target;

    target.divideNameTv = Utils.findRequiredViewAsType(source, R.id.divide_name_tv, "field 'divideNameTv'", TextView.class);
    // The title, match, time and location views use last_-prefixed ids that must exist in the item
    // layout.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.last_info_title_tv, "field 'titleTv'", TextView.class);
    target.matchTv = Utils.findRequiredViewAsType(source, R.id.last_match_tv, "field 'matchTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.last_time_tv, "field 'timeTv'", TextView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.last_location_tv, "field 'locationTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarLastInfoViewHolder target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All five are cleared so the holder keeps no view after unbinding.
    target.divideNameTv = null;
    target.titleTv = null;
    target.matchTv = null;
    target.timeTv = null;
    target.locationTv = null;
  }
}
