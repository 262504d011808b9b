/*
 * Binds MainActivity's advert image and countdown text from its root view. Each lookup is
 * required, so a missing id or a wrong view type throws while binding. unbind may run only once:
 * it clears its own reference first, so a second call throws, and then it nulls both fields.
 */
package com.star.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.advertIv = Utils.findRequiredViewAsType(source, R.id.advert_iv, "field 'advertIv'", ImageView.class);
    target.countDownTv = Utils.findRequiredViewAsType(source, R.id.count_down_tv, "field 'countDownTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.advertIv = null;
    target.countDownTv = null;
  }
}
