/*
 * Looks up the five views of a SearchNameViewHolder in its item view and nulls them again on
 * unbind: the no-data text, divider layout, divider title, change layout and clear-history icon. A
 * binding object can be unbound only once.
 */
package com.star.app.home.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

public class SearchNameViewHolder_ViewBinding implements Unbinder {
  private SearchNameViewHolder target;

  @UiThread
  public SearchNameViewHolder_ViewBinding(SearchNameViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws when the id is absent or the view has another class; the quoted
    // string names the field in that error.
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.no_hot_search_tv, "field 'noDataTv'", TextView.class);
    target.divideLayout = Utils.findRequiredViewAsType(source, R.id.search_divide_layout, "field 'divideLayout'", RelativeLayout.class);
    target.divideNameTv = Utils.findRequiredViewAsType(source, R.id.divide_name_tv, "field 'divideNameTv'", TextView.class);
    target.changeLayout = Utils.findRequiredViewAsType(source, R.id.change_layout, "field 'changeLayout'", RelativeLayout.class);
    target.clearHistoryIv = Utils.findRequiredViewAsType(source, R.id.clear_history_iv, "field 'clearHistoryIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchNameViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind stops at the check above.
    this.target = null;

    target.noDataTv = null;
    target.divideLayout = null;
    target.divideNameTv = null;
    target.changeLayout = null;
    target.clearHistoryIv = null;
  }
}
