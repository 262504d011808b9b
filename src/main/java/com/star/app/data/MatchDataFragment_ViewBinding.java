/*
 * Binds MatchDataFragment's tab layout and pager fields from the source view by id, and clears
 * them in unbind, which can run only once.
 */
package com.star.app.data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

public class MatchDataFragment_ViewBinding implements Unbinder {
  private MatchDataFragment target;

  @UiThread
  public MatchDataFragment_ViewBinding(MatchDataFragment target, View source) {
    this.target = target;

    // Required lookup that fails when the id is missing or has another type, naming the field.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchDataFragment target = this.target;
    // A repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
