/*
 * Binds ScoreDivideViewHolder.groupTv by id from the row view and clears it in unbind.
 */
package com.star.app.data.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

public class ScoreDivideViewHolder_ViewBinding implements Unbinder {
  private ScoreDivideViewHolder target;

  @UiThread
  public ScoreDivideViewHolder_ViewBinding(ScoreDivideViewHolder target, View source) {
    this.target = target;

    // Throws if group_tv is missing from source or is not a TextView.
    target.groupTv = Utils.findRequiredViewAsType(source, R.id.group_tv, "field 'groupTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreDivideViewHolder target = this.target;
    // target is nulled first, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupTv = null;
  }
}
