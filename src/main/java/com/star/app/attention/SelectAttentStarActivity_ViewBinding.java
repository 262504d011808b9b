/*
 * Connects SelectAttentStarActivity's single list field to the attent_star_rv view while binding,
 * and clears it again in unbind.
 */
package com.star.app.attention;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

/**
 * Binds the view of SelectAttentStarActivity.
 * Each lookup is required, so a missing id or another view type throws while binding.
 */
public class SelectAttentStarActivity_ViewBinding implements Unbinder {
  private SelectAttentStarActivity target;

  @UiThread
  public SelectAttentStarActivity_ViewBinding(SelectAttentStarActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.attent_star_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAttentStarActivity target = this.target;
    // Nulling the stored target before the field means that after one unbind, any further call
    // throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
