/*
 * Fills the fragment's @BindView fields from an inflated view and clears them again. The
 * constructor looks up each view by id in source and assigns it to the matching field; unbind
 * nulls the same fields and can succeed only once.
 */
package com.star.app.data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;
import com.star.app.widgets.MyRecylerView;
import com.star.app.widgets.StatusView;

public class ShotAssistFragment_ViewBinding implements Unbinder {
  private ShotAssistFragment target;

  @UiThread
  public ShotAssistFragment_ViewBinding(ShotAssistFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another type, and the
    // quoted field name is used in that error message.
    target.recylerView = Utils.findRequiredViewAsType(source, R.id.recyler_view, "field 'recylerView'", MyRecylerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
    target.scoreAssistTv = Utils.findRequiredViewAsType(source, R.id.score_assist_tv, "field 'scoreAssistTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShotAssistFragment target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recylerView = null;
    target.refreshLayout = null;
    target.statusView = null;
    target.scoreAssistTv = null;
  }
}
