/*
 * Connects the moreTv and descTv fields of StarDetailInfoViewHolder to the TextViews found by id
 * under a row, and releases them again in unbind.
 */
package com.star.app.starhomepage.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

public class StarDetailInfoViewHolder_ViewBinding implements Unbinder {
  private StarDetailInfoViewHolder target;

  @UiThread
  public StarDetailInfoViewHolder_ViewBinding(StarDetailInfoViewHolder target, View source) {
    this.target = target;

    target.moreTv = Utils.findRequiredViewAsType(source, R.id.more_tv, "field 'moreTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarDetailInfoViewHolder target = this.target;
    // target is cleared right after this check, so a second unbind call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moreTv = null;
    target.descTv = null;
  }
}
