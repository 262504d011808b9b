/*
 * Looks up the single name view of AttentionCountryViewHolder on bind and clears it on unbind. A
 * second unbind throws IllegalStateException because target is already null.
 */
package com.star.app.attention.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

public class AttentionCountryViewHolder_ViewBinding implements Unbinder {
  private AttentionCountryViewHolder target;

  @UiThread
  public AttentionCountryViewHolder_ViewBinding(AttentionCountryViewHolder target, View source) {
    this.target = target;

    // The view with id name_tv is required in source, and the quoted field name labels the error
    // if it is missing.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttentionCountryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
  }
}
