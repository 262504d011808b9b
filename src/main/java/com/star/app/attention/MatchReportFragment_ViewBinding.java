/*
 * Binds MatchReportFragment's three annotated view fields to views found by id in the inflated
 * layout, and clears them again on unbind. The constructor must run before the fragment uses those
 * fields, and unbind may run only once per binding.
 */
package com.star.app.attention;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;
import com.star.app.widgets.MyRecylerView;
import com.star.app.widgets.StatusView;

public class MatchReportFragment_ViewBinding implements Unbinder {
  private MatchReportFragment target;

  @UiThread
  public MatchReportFragment_ViewBinding(MatchReportFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // goes into that message.
    target.recylerView = Utils.findRequiredViewAsType(source, R.id.recyler_view, "field 'recylerView'", MyRecylerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchReportFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recylerView = null;
    target.refreshLayout = null;
    target.statusView = null;
  }
}
