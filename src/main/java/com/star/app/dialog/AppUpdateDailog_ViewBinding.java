/*
 * Connects AppUpdateDailog's view fields to views found by id under source, and clears them again
 * in unbind.
 */
package com.star.app.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

public class AppUpdateDailog_ViewBinding implements Unbinder {
  private AppUpdateDailog target;

  @UiThread
  public AppUpdateDailog_ViewBinding(AppUpdateDailog target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing under source or the view has another type; the
    // quoted field name is part of that error.
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'versionTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.closeLayout = Utils.findRequiredViewAsType(source, R.id.close_layout, "field 'closeLayout'", RelativeLayout.class);
    target.updateBtn = Utils.findRequiredViewAsType(source, R.id.update_tv, "field 'updateBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppUpdateDailog target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the dialog drop its view references.
    target.versionTv = null;
    target.contentTv = null;
    target.closeLayout = null;
    target.updateBtn = null;
  }
}
