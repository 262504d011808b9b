/*
 * Fills StarImportantFragment's list and status views from the fragment's root view, and clears
 * them in unbind. unbind may be called once only.
 */
package com.star.app.starhomepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;
import com.star.app.widgets.StatusView;

/**
 * ButterKnife binding for StarImportantFragment. Finds all two views in the fragment root view; a
 * missing id or another view type throws while binding.
 */
public class StarImportantFragment_ViewBinding implements Unbinder {
  private StarImportantFragment target;

  @UiThread
  public StarImportantFragment_ViewBinding(StarImportantFragment target, View source) {
    this.target = target;

    // The list is found by its own id star_important_rv; status_view is looked up only inside this
    // source view.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.star_important_rv, "field 'recyclerView'", RecyclerView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarImportantFragment target = this.target;
    // Clearing twice throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the destroyed view tree be collected.
    target.recyclerView = null;
    target.statusView = null;
  }
}
