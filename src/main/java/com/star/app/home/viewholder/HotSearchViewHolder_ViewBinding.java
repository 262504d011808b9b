/*
 * Gives a HotSearchViewHolder its name label and surrounding RelativeLayout from the item view,
 * and nulls both in unbind.
 */
package com.star.app.home.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

/**
 * ButterKnife binding for HotSearchViewHolder. Finds all two views in the item view; a missing id
 * or another view type throws while binding.
 */
public class HotSearchViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by the first unbind.
   */
  private HotSearchViewHolder target;

  @UiThread
  public HotSearchViewHolder_ViewBinding(HotSearchViewHolder target, View source) {
    this.target = target;

    target.searchNameTv = Utils.findRequiredViewAsType(source, R.id.hot_search_name_tv, "field 'searchNameTv'", TextView.class);
    // rootLayout is looked up by id like any other view, so the layout must give it
    // hot_search_name_layout.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.hot_search_name_layout, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotSearchViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind finds target null and throws IllegalStateException.
    this.target = null;

    target.searchNameTv = null;
    target.rootLayout = null;
  }
}
