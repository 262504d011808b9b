/*
 * Binds the single TextView divide_name_tv of SelectStarDivideViewHolder and clears it again in
 * unbind.
 */
package com.star.app.attention.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

/**
 * Binds the view of SelectStarDivideViewHolder.
 * Each lookup is required, so a missing id or another view type throws while binding.
 */
public class SelectStarDivideViewHolder_ViewBinding implements Unbinder {
  private SelectStarDivideViewHolder target;

  @UiThread
  public SelectStarDivideViewHolder_ViewBinding(SelectStarDivideViewHolder target, View source) {
    this.target = target;

    target.divideNameTv = Utils.findRequiredViewAsType(source, R.id.divide_name_tv, "field 'divideNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is kept in a local and the field is nulled first. That way any second unbind call
    // gets the IllegalStateException above instead of nulling the view again.
    SelectStarDivideViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divideNameTv = null;
  }
}
