/*
 * Binds the guide pager view from the inflated layout onto the activity's viewPager field and
 * clears it again on unbind. Unbind may run only once after construction.
 */
package com.star.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GuideActivity_ViewBinding
  implements Unbinder
{
  private GuideActivity target;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity activity, View source)
  {
    this.target = activity;
    activity.viewPager = Utils.findRequiredViewAsType(source, R.id.guide_viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    GuideActivity activity = this.target;
    // A second unbind finds target already null and throws.
    if (activity == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    activity.viewPager = null;
  }
}
