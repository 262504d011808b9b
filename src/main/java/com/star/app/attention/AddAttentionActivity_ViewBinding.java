/*
 * Wires AddAttentionActivity's three BindView fields to their views: the constructor looks each
 * one up in source by id, requiring it to exist with the declared type, and unbind nulls those
 * fields and drops the target. A null target marks the binding as cleared, so calling unbind a
 * second time throws IllegalStateException.
 */
package com.star.app.attention;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;
import com.star.app.widgets.MyRecylerView;
import com.star.app.widgets.StatusView;

public class AddAttentionActivity_ViewBinding implements Unbinder {
  private AddAttentionActivity target;

  @UiThread
  public AddAttentionActivity_ViewBinding(AddAttentionActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recylerView = Utils.findRequiredViewAsType(source, R.id.recyler_view, "field 'recylerView'", MyRecylerView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAttentionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recylerView = null;
    target.statusView = null;
  }
}
