/*
 * Binds the root layout and the nested star RecyclerView of a HotStarViewHolder from its item
 * view, and releases both on unbind.
 */
package com.star.app.home.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

public class HotStarViewHolder_ViewBinding implements Unbinder {
  private HotStarViewHolder target;

  @UiThread
  public HotStarViewHolder_ViewBinding(HotStarViewHolder target, View source) {
    this.target = target;

    // Throws if either id is absent or belongs to another view class, naming the field in the
    // message.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    target.hotStarRecylerView = Utils.findRequiredViewAsType(source, R.id.hot_star_rv, "field 'hotStarRecylerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotStarViewHolder target = this.target;
    // A second unbind fails here, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.hotStarRecylerView = null;
  }
}
