/*
 * Connects the eleven view fields of StarImageStatusViewHolder to the views with the matching ids
 * under a row, and releases them in unbind. Every lookup is required and typed, and fails with the
 * quoted field name when the id is absent or the view has another class.
 */
package com.star.app.starhomepage.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

public class StarImageStatusViewHolder_ViewBinding implements Unbinder {
  private StarImageStatusViewHolder target;

  /**
   * Marked for the UI thread. The holder's view fields stay null until this constructor has
   * assigned them, so it must run before bindStatus.
   */
  @UiThread
  public StarImageStatusViewHolder_ViewBinding(StarImageStatusViewHolder target, View source) {
    this.target = target;

    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.coverIv1 = Utils.findRequiredViewAsType(source, R.id.cover_iv1, "field 'coverIv1'", ImageView.class);
    target.coverIv2 = Utils.findRequiredViewAsType(source, R.id.cover_iv2, "field 'coverIv2'", ImageView.class);
    target.coverIv3 = Utils.findRequiredViewAsType(source, R.id.cover_iv3, "field 'coverIv3'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // The discuss_tv id feeds the field named discussNumTv, which is why the quoted name differs
    // from the id.
    target.discussNumTv = Utils.findRequiredViewAsType(source, R.id.discuss_tv, "field 'discussNumTv'", TextView.class);
    target.endLayout = Utils.findRequiredViewAsType(source, R.id.end_layout, "field 'endLayout'", LinearLayout.class);
    target.lableTv1 = Utils.findRequiredViewAsType(source, R.id.lable_tv1, "field 'lableTv1'", TextView.class);
    target.lableTv2 = Utils.findRequiredViewAsType(source, R.id.lable_tv2, "field 'lableTv2'", TextView.class);
    target.lableTv3 = Utils.findRequiredViewAsType(source, R.id.lable_tv3, "field 'lableTv3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarImageStatusViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind hits the check above and throws.
    this.target = null;

    // Nulling every field drops the holder's references to the row's views.
    target.cardView = null;
    target.timeTv = null;
    target.coverIv1 = null;
    target.coverIv2 = null;
    target.coverIv3 = null;
    target.titleTv = null;
    target.discussNumTv = null;
    target.endLayout = null;
    target.lableTv1 = null;
    target.lableTv2 = null;
    target.lableTv3 = null;
  }
}
