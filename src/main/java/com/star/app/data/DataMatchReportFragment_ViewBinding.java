/*
 * Binds DataMatchReportFragment's seven view fields. The constructor looks up each view by id in
 * the source view and assigns it to the fragment, and unbind sets those fields back to null.
 */
package com.star.app.data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;
import com.star.app.widgets.MyRecylerView;
import com.star.app.widgets.StatusView;

public class DataMatchReportFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks the bindings as cleared.
   */
  private DataMatchReportFragment target;

  @UiThread
  public DataMatchReportFragment_ViewBinding(DataMatchReportFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or has another type, and uses the quoted
    // field name in its message.
    target.recylerView = Utils.findRequiredViewAsType(source, R.id.recyler_view, "field 'recylerView'", MyRecylerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
    target.matchRoundLayout = Utils.findRequiredViewAsType(source, R.id.match_round_layout, "field 'matchRoundLayout'", LinearLayout.class);
    target.matchRoundTv = Utils.findRequiredViewAsType(source, R.id.match_round_tv, "field 'matchRoundTv'", TextView.class);
    target.preRoundTv = Utils.findRequiredViewAsType(source, R.id.pre_round_tv, "field 'preRoundTv'", TextView.class);
    target.nextRoundTv = Utils.findRequiredViewAsType(source, R.id.next_round_tv, "field 'nextRoundTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataMatchReportFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so even a repeated call sees the cleared state.
    this.target = null;

    target.recylerView = null;
    target.refreshLayout = null;
    target.statusView = null;
    target.matchRoundLayout = null;
    target.matchRoundTv = null;
    target.preRoundTv = null;
    target.nextRoundTv = null;
  }
}
