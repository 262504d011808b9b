/*
 * Connects MatchLiveViewHolder's annotated fields to the views inside one row. The constructor
 * looks up every id in the given source view and stores each result in the holder. unbind reverses
 * this by setting those fields to null. It may run only once per binding object.
 */
package com.star.app.live.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

public class MatchLiveViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind; null afterwards marks the binding as cleared.
   */
  private MatchLiveViewHolder target;

  @UiThread
  public MatchLiveViewHolder_ViewBinding(MatchLiveViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the row layout or the view has another
    // type, so layout and field types must match.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    target.groupTv = Utils.findRequiredViewAsType(source, R.id.group_tv, "field 'groupTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.country1Iv = Utils.findRequiredViewAsType(source, R.id.country1_iv, "field 'country1Iv'", ImageView.class);
    target.country1Tv = Utils.findRequiredViewAsType(source, R.id.country1_tv, "field 'country1Tv'", TextView.class);
    target.country2Iv = Utils.findRequiredViewAsType(source, R.id.country2_iv, "field 'country2Iv'", ImageView.class);
    target.country2Tv = Utils.findRequiredViewAsType(source, R.id.country2_tv, "field 'country2Tv'", TextView.class);
    target.team1ScoreTv = Utils.findRequiredViewAsType(source, R.id.team1_score_tv, "field 'team1ScoreTv'", TextView.class);
    target.team2ScoreTv = Utils.findRequiredViewAsType(source, R.id.team2_score_tv, "field 'team2ScoreTv'", TextView.class);
    target.liveBtn = Utils.findRequiredViewAsType(source, R.id.live_btn, "field 'liveBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchLiveViewHolder target = this.target;
    // A second unbind call throws here instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views.
    target.rootLayout = null;
    target.groupTv = null;
    target.timeTv = null;
    target.country1Iv = null;
    target.country1Tv = null;
    target.country2Iv = null;
    target.country2Tv = null;
    target.team1ScoreTv = null;
    target.team2ScoreTv = null;
    target.liveBtn = null;
  }
}
