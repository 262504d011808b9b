/*
 * Connects a HomeFragment to its list, status view, search title bar and refresh layout under the
 * fragment's root view, and nulls all four in unbind so the fragment keeps no view after release.
 */
package com.star.app.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;
import com.star.app.widgets.SearchTitleBar;
import com.star.app.widgets.StatusView;

/**
 * ButterKnife binding for HomeFragment. Finds all four views in the fragment root view; a missing
 * id or another view type throws while binding.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.home_recyler_view, "field 'recyclerView'", RecyclerView.class);
    // status_view is the same id the discover screens' bindings use; here it is searched only
    // within this fragment's root.
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
    // The title bar must be the app's SearchTitleBar class for the cast to succeed.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.home_fragment_title_bar, "field 'titleBar'", SearchTitleBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.home_swipe_refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.statusView = null;
    target.titleBar = null;
    target.refreshLayout = null;
  }
}
