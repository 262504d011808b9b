/*
 * Binds MatchRoundPopupWindow's list, root layout and header text fields from the inflated popup
 * view by id, and sets them back to null in unbind, which may run only once.
 */
package com.star.app.data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;
import com.star.app.widgets.MyRecylerView;

public class MatchRoundPopupWindow_ViewBinding implements Unbinder {
  private MatchRoundPopupWindow target;

  @UiThread
  public MatchRoundPopupWindow_ViewBinding(MatchRoundPopupWindow target, View source) {
    this.target = target;

    // Fails when the id is missing or has another type, with the quoted field name in the message.
    target.recylerView = Utils.findRequiredViewAsType(source, R.id.recyler_view, "field 'recylerView'", MyRecylerView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    target.matchRoundTv = Utils.findRequiredViewAsType(source, R.id.match_round_tv, "field 'matchRoundTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchRoundPopupWindow target = this.target;
    // A repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared.
    this.target = null;

    target.recylerView = null;
    target.rootLayout = null;
    target.matchRoundTv = null;
  }
}
