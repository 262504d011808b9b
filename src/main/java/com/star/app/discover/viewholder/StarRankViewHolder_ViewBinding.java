/*
 * Looks up the six views of a StarRankViewHolder row (rank number, avatar, name, fans, popularity
 * and follow button), stores them in the holder's fields, and clears all six in unbind; each id
 * matches the @BindView on the matching field.
 */
package com.star.app.discover.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

/**
 * Binds the 6 views of StarRankViewHolder.
 * Each lookup is required, so a missing id or another view type throws while binding.
 */
public class StarRankViewHolder_ViewBinding implements Unbinder {
  private StarRankViewHolder target;

  @UiThread
  public StarRankViewHolder_ViewBinding(StarRankViewHolder target, View source) {
    this.target = target;

    target.rankNumTv = Utils.findRequiredViewAsType(source, R.id.rank_num_tv, "field 'rankNumTv'", TextView.class);
    target.headIv = Utils.findRequiredViewAsType(source, R.id.rank_head_iv, "field 'headIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.rank_star_name_tv, "field 'nameTv'", TextView.class);
    target.fansTv = Utils.findRequiredViewAsType(source, R.id.rank_fans_tv, "field 'fansTv'", TextView.class);
    target.popularTv = Utils.findRequiredViewAsType(source, R.id.rank_popular_tv, "field 'popularTv'", TextView.class);
    // The follow button is bound as a TextView, which lets the holder set its text, background and
    // click listener.
    target.attentTv = Utils.findRequiredViewAsType(source, R.id.rank_attent_tv, "field 'attentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarRankViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once cleared, a later unbind throws instead of quietly succeeding.
    this.target = null;

    target.rankNumTv = null;
    target.headIv = null;
    target.nameTv = null;
    target.fansTv = null;
    target.popularTv = null;
    target.attentTv = null;
  }
}
