/*
 * Fills the ten @BindView fields of ScoreViewHolder from a standings row view and clears them
 * again. The constructor assigns each view found by id in source; unbind clears target and then
 * nulls every field.
 */
package com.star.app.data.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

public class ScoreViewHolder_ViewBinding implements Unbinder {
  private ScoreViewHolder target;

  @UiThread
  public ScoreViewHolder_ViewBinding(ScoreViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row layout or the view has a different type,
    // and names the field in the message. A layout change that drops one of these ids fails here
    // at bind time.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    target.rankTv = Utils.findRequiredViewAsType(source, R.id.rank_tv, "field 'rankTv'", TextView.class);
    target.countryIv = Utils.findRequiredViewAsType(source, R.id.country_iv, "field 'countryIv'", ImageView.class);
    target.countryNameTv = Utils.findRequiredViewAsType(source, R.id.country_name_tv, "field 'countryNameTv'", TextView.class);
    target.matchNumTv = Utils.findRequiredViewAsType(source, R.id.match_num_tv, "field 'matchNumTv'", TextView.class);
    target.winTv = Utils.findRequiredViewAsType(source, R.id.win_tv, "field 'winTv'", TextView.class);
    target.equalTv = Utils.findRequiredViewAsType(source, R.id.equal_tv, "field 'equalTv'", TextView.class);
    target.failTv = Utils.findRequiredViewAsType(source, R.id.fail_tv, "field 'failTv'", TextView.class);
    target.scoreLoseTv = Utils.findRequiredViewAsType(source, R.id.score_lose_tv, "field 'scoreLoseTv'", TextView.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'scoreTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreViewHolder target = this.target;
    // Because target is nulled on the first call, a second unbind throws this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the holder no longer references any of its views.
    target.rootLayout = null;
    target.rankTv = null;
    target.countryIv = null;
    target.countryNameTv = null;
    target.matchNumTv = null;
    target.winTv = null;
    target.equalTv = null;
    target.failTv = null;
    target.scoreLoseTv = null;
    target.scoreTv = null;
  }
}
