/*
 * Fills StarStatusFragment's list, status view and pull-to-refresh layout from the fragment's root
 * view, and clears them in unbind. unbind may be called once only.
 */
package com.star.app.starhomepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;
import com.star.app.widgets.MyRecylerView;
import com.star.app.widgets.StatusView;

/**
 * ButterKnife binding for StarStatusFragment. Finds all three views in the fragment root view; a
 * missing id or another view type throws while binding.
 */
public class StarStatusFragment_ViewBinding implements Unbinder {
  private StarStatusFragment target;

  @UiThread
  public StarStatusFragment_ViewBinding(StarStatusFragment target, View source) {
    this.target = target;

    // Declared as MyRecylerView, so the layout must use that class at this id, not a plain
    // RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.star_status_recyler_view, "field 'recyclerView'", MyRecylerView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
    // The refresh layout wraps the list in the layout; both are looked up directly by id, whatever
    // the nesting.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.star_status_refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarStatusFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's hold on views that are no longer shown.
    target.recyclerView = null;
    target.statusView = null;
    target.refreshLayout = null;
  }
}
