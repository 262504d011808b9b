/*
 * Gives a StarRankFragment its one list view, the recycler view with id rank_rv, and removes it
 * again when unbind runs.
 */
package com.star.app.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

/**
 * Binds the view of StarRankFragment.
 * Each lookup is required, so a missing id or another view type throws while binding.
 */
public class StarRankFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind.
   */
  private StarRankFragment target;

  @UiThread
  public StarRankFragment_ViewBinding(StarRankFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rank_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarRankFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment must not use recyclerView until a new binding is made.
    target.recyclerView = null;
  }
}
