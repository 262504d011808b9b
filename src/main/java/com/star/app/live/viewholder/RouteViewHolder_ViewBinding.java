/*
 * Connects RouteViewHolder's root_layout and tv fields to the views inside one route row, and
 * clears them on unbind. Each lookup fails if the id is missing from the layout or the view is of
 * another type. unbind throws if it has already run, so it may be called only once.
 */
package com.star.app.live.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

public class RouteViewHolder_ViewBinding implements Unbinder {
  private RouteViewHolder target;

  @UiThread
  public RouteViewHolder_ViewBinding(RouteViewHolder target, View source) {
    this.target = target;

    target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", LinearLayout.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a second unbind call throw.
    this.target = null;

    target.root_layout = null;
    target.tv = null;
  }
}
