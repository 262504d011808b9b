/*
 * Connects a RankListFragment to its tab layout, pager, status view and refresh layout found under
 * the given root view, then releases all four fields in unbind. The ids belong to the rank screen,
 * except status_view, which the activity, topic and home bindings also look up.
 */
package com.star.app.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;
import com.star.app.widgets.StatusView;

/**
 * Binds the 4 views of RankListFragment.
 * Each lookup is required, so a missing id or another view type throws while binding.
 */
public class RankListFragment_ViewBinding implements Unbinder {
  private RankListFragment target;

  @UiThread
  public RankListFragment_ViewBinding(RankListFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.star_rank_tabLayout, "field 'tabLayout'", TabLayout.class);
    // Here the pager is found as the support ViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.star_rank_view_pager, "field 'viewPager'", ViewPager.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.rank_bang_swipe_refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The guard reads this field, so nulling it before the views makes any repeated unbind fail
    // fast.
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.statusView = null;
    target.refreshLayout = null;
  }
}
