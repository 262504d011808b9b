/*
 * Fills NormalTipDialog's four annotated view fields from an inflated layout and clears them again
 * on unbind.
 */
package com.star.app.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

public class NormalTipDialog_ViewBinding implements Unbinder {
  private NormalTipDialog target;

  @UiThread
  public NormalTipDialog_ViewBinding(NormalTipDialog target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    // divideView is looked up as a plain View, so any view type with this id is accepted; the
    // other lookups must match their declared classes or they throw.
    target.divideView = Utils.findRequiredView(source, R.id.divide_view, "field 'divideView'");
    target.msgTv = Utils.findRequiredViewAsType(source, R.id.msg_tv, "field 'msgTv'", TextView.class);
    target.knowTv = Utils.findRequiredViewAsType(source, R.id.know_tv, "field 'knowTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NormalTipDialog target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.divideView = null;
    target.msgTv = null;
    target.knowTv = null;
  }
}
