/*
 * Wires the view fields of MatchTripViewHolder to the views under a row, and clears them again.
 * The constructor looks up each field by id in source and stores it on the holder. unbind drops
 * every reference and may run only once per binding.
 */
package com.star.app.starhomepage.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

public class MatchTripViewHolder_ViewBinding implements Unbinder {
  private MatchTripViewHolder target;

  @UiThread
  public MatchTripViewHolder_ViewBinding(MatchTripViewHolder target, View source) {
    this.target = target;

    // spaceView is a plain View, so it is fetched without a type check. The other lookups also
    // check the class and fail with the quoted field name if the id is missing or the view has
    // another type.
    target.spaceView = Utils.findRequiredView(source, R.id.space_view, "field 'spaceView'");
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    target.circleIv = Utils.findRequiredViewAsType(source, R.id.circle_iv, "field 'circleIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.matchTv = Utils.findRequiredViewAsType(source, R.id.match_tv, "field 'matchTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'locationTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchTripViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spaceView = null;
    target.rootLayout = null;
    target.circleIv = null;
    target.titleTv = null;
    target.matchTv = null;
    target.dateTv = null;
    target.locationTv = null;
  }
}
