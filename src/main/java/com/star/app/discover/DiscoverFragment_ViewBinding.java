/*
 * Fills a DiscoverFragment's tab layout and pager fields from the given root view and, through
 * unbind, clears them again once the fragment no longer needs its views.
 */
package com.star.app.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;
import com.star.app.widgets.MyViewPager;

/**
 * Binds the 2 views of DiscoverFragment.
 * Each lookup is required, so a missing id or another view type throws while binding.
 */
public class DiscoverFragment_ViewBinding implements Unbinder {
  private DiscoverFragment target;

  @UiThread
  public DiscoverFragment_ViewBinding(DiscoverFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    // The pager is looked up as MyViewPager, so a plain ViewPager under this id fails the type
    // check.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", MyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes a second unbind throw instead of nulling the fields
    // twice.
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
