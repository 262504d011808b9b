/*
 * Connects ListDailog's view fields to views found by id under source, and clears them again in
 * unbind.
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

public class ListDailog_ViewBinding implements Unbinder {
  private ListDailog target;

  @UiThread
  public ListDailog_ViewBinding(ListDailog target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing under source or the view has another type; the
    // quoted field name is part of that error.
    target.cancleTv = Utils.findRequiredViewAsType(source, R.id.cancle_tv, "field 'cancleTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // Typed only as View, so any view class is accepted for title_divide_view.
    target.titleDivide = Utils.findRequiredView(source, R.id.title_divide_view, "field 'titleDivide'");
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListDailog target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancleTv = null;
    target.titleTv = null;
    target.titleDivide = null;
    target.contentLayout = null;
  }
}
