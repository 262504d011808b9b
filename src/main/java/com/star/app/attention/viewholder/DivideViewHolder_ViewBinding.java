/*
 * Binds the label view of DivideViewHolder from the row layout and nulls it on unbind. Calling
 * unbind a second time throws.
 */
package com.star.app.attention.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

public class DivideViewHolder_ViewBinding implements Unbinder {
  private DivideViewHolder target;

  @UiThread
  public DivideViewHolder_ViewBinding(DivideViewHolder target, View source) {
    this.target = target;

    // This is a required lookup, so a layout without divide_name_tv fails here with an error
    // naming divideNameTv.
    target.divideNameTv = Utils.findRequiredViewAsType(source, R.id.divide_name_tv, "field 'divideNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DivideViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divideNameTv = null;
  }
}
