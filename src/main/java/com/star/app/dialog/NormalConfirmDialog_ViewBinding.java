/*
 * Connects NormalConfirmDialog's message text and its two button texts to views found by id under
 * source, and clears them again in unbind.
 */
package com.star.app.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

public class NormalConfirmDialog_ViewBinding implements Unbinder {
  private NormalConfirmDialog target;

  @UiThread
  public NormalConfirmDialog_ViewBinding(NormalConfirmDialog target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing under source or the view has another type; the
    // quoted field name is part of that error.
    target.msgTv = Utils.findRequiredViewAsType(source, R.id.msg_tv, "field 'msgTv'", TextView.class);
    target.posTv = Utils.findRequiredViewAsType(source, R.id.pos_tv, "field 'posTv'", TextView.class);
    target.negTv = Utils.findRequiredViewAsType(source, R.id.neg_tv, "field 'negTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NormalConfirmDialog target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgTv = null;
    target.posTv = null;
    target.negTv = null;
  }
}
