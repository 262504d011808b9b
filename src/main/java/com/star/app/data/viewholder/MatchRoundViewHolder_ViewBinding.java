/*
 * Binds the root layout and text view fields of MatchRoundViewHolder by id from the row view, and
 * nulls them in unbind.
 */
package com.star.app.data.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

public class MatchRoundViewHolder_ViewBinding implements Unbinder {
  private MatchRoundViewHolder target;

  @UiThread
  public MatchRoundViewHolder_ViewBinding(MatchRoundViewHolder target, View source) {
    this.target = target;

    // Throws if either id is missing or names a view of the wrong type.
    target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", LinearLayout.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchRoundViewHolder target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root_layout = null;
    target.tv = null;
  }
}
