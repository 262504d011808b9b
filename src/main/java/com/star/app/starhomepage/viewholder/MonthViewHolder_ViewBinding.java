/*
 * Fills a MonthViewHolder's month label and root layout from its item view, and clears them in
 * unbind. Each item view gets its own binding.
 */
package com.star.app.starhomepage.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

/**
 * ButterKnife binding for MonthViewHolder. Finds all two views in the item view; a missing id or
 * another view type throws while binding.
 */
public class MonthViewHolder_ViewBinding implements Unbinder {
  private MonthViewHolder target;

  @UiThread
  public MonthViewHolder_ViewBinding(MonthViewHolder target, View source) {
    this.target = target;

    // Lookup is within this item view only, so every recycled row binds its own TextView.
    target.monthTv = Utils.findRequiredViewAsType(source, R.id.month_tv, "field 'monthTv'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthViewHolder target = this.target;
    // unbind works once; calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder no longer references its item's views.
    target.monthTv = null;
    target.rootLayout = null;
  }
}
