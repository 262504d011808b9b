/*
 * Assigns the ranking row's four text fields from the row view by id, and nulls them again on
 * unbind. findRequiredViewAsType throws when an id is missing or the view has another type, so a
 * layout mismatch fails here in the constructor rather than later in updateInfo.
 */
package com.star.app.data.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

public class ShotAssistViewHolder_ViewBinding implements Unbinder {
  private ShotAssistViewHolder target;

  @UiThread
  public ShotAssistViewHolder_ViewBinding(ShotAssistViewHolder target, View source) {
    this.target = target;

    target.rankTv = Utils.findRequiredViewAsType(source, R.id.rank_tv, "field 'rankTv'", TextView.class);
    target.playerNameTv = Utils.findRequiredViewAsType(source, R.id.player_name_tv, "field 'playerNameTv'", TextView.class);
    target.countryNameTv = Utils.findRequiredViewAsType(source, R.id.country_name_tv, "field 'countryNameTv'", TextView.class);
    target.shotAssistTv = Utils.findRequiredViewAsType(source, R.id.shot_assist_tv, "field 'shotAssistTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShotAssistViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind call finds null and throws the exception above.
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.rankTv = null;
    target.playerNameTv = null;
    target.countryNameTv = null;
    target.shotAssistTv = null;
  }
}
