/*
 * Gives a SearchStarActivity its results list, search field and clear layout from the activity's
 * view, and drops those three references in unbind.
 */
package com.star.app.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

/**
 * ButterKnife binding for SearchStarActivity. Finds all three views in the activity content view; a
 * missing id or another view type throws while binding.
 */
public class SearchStarActivity_ViewBinding implements Unbinder {
  private SearchStarActivity target;

  @UiThread
  public SearchStarActivity_ViewBinding(SearchStarActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.search_recyler_view, "field 'recyclerView'", RecyclerView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'editText'", EditText.class);
    // The clear control is bound as a RelativeLayout, not as a button, so the layout must use that
    // type under this id.
    target.clearLayout = Utils.findRequiredViewAsType(source, R.id.clear_layout, "field 'clearLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchStarActivity target = this.target;
    // Nulling target before the fields means the guard trips on any repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.editText = null;
    target.clearLayout = null;
  }
}
