/*
 * Connects InitialAttentStarActivity's fields to its layout when the activity binds, and
 * disconnects them in unbind. The constructor fills the four fields in order from the source view.
 * unbind is the only way to clear them, and it works once.
 */
package com.star.app.attention;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;
import com.star.app.widgets.StatusView;

/**
 * Binds the 4 views of InitialAttentStarActivity.
 * Each lookup is required, so a missing id or another view type throws while binding.
 */
public class InitialAttentStarActivity_ViewBinding implements Unbinder {
  private InitialAttentStarActivity target;

  @UiThread
  public InitialAttentStarActivity_ViewBinding(InitialAttentStarActivity target, View source) {
    this.target = target;

    target.rvRootLayout = Utils.findRequiredViewAsType(source, R.id.rv_root_layout, "field 'rvRootLayout'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.choose_star_rv, "field 'recyclerView'", RecyclerView.class);
    target.chooseBtn = Utils.findRequiredViewAsType(source, R.id.choose_star_btn, "field 'chooseBtn'", Button.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before any view is cleared. A
    // repeated unbind therefore meets the null check and throws, rather than clearing the fields
    // twice.
    InitialAttentStarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRootLayout = null;
    target.recyclerView = null;
    target.chooseBtn = null;
    target.statusView = null;
  }
}
