/*
 * Fills MatchTripFragment's five view fields by id and type from the fragment's root view, and
 * empties them again in unbind. The binding keeps the fragment as its target until unbind, which
 * may run only once.
 */
package com.star.app.starhomepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;
import com.star.app.widgets.MyRecylerView;
import com.star.app.widgets.StatusView;

/**
 * ButterKnife binding for MatchTripFragment. Finds all five views in the fragment root view; a
 * missing id or another view type throws while binding.
 */
public class MatchTripFragment_ViewBinding implements Unbinder {
  private MatchTripFragment target;

  @UiThread
  public MatchTripFragment_ViewBinding(MatchTripFragment target, View source) {
    // Kept so unbind knows which fragment's fields to clear.
    this.target = target;

    target.yearTv = Utils.findRequiredViewAsType(source, R.id.year_tv, "field 'yearTv'", TextView.class);
    target.monthRv = Utils.findRequiredViewAsType(source, R.id.month_rv, "field 'monthRv'", MyRecylerView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
    target.matchRv = Utils.findRequiredViewAsType(source, R.id.match_rv, "field 'matchRv'", RecyclerView.class);
    // The id really is match_trip_root_Layout, with a capital L, and must match the layout file
    // exactly.
    target.monthRootLayout = Utils.findRequiredViewAsType(source, R.id.match_trip_root_Layout, "field 'monthRootLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchTripFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the views, so the view tree can be
    // collected once it is gone.
    target.yearTv = null;
    target.monthRv = null;
    target.statusView = null;
    target.matchRv = null;
    target.monthRootLayout = null;
  }
}
