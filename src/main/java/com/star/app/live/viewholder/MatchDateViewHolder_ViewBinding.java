/*
 * Connects MatchDateViewHolder to its layout: the constructor finds the seven day-cell containers
 * and their seven text views by id in the source view and assigns them to the holder's fields.
 * unbind sets all fourteen fields to null and drops its own reference to the holder. The holder's
 * bindDates relies on every one of these fields being set before it runs.
 */
package com.star.app.live.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

public class MatchDateViewHolder_ViewBinding implements Unbinder {
  private MatchDateViewHolder target;

  @UiThread
  public MatchDateViewHolder_ViewBinding(MatchDateViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from source or the view is not of the requested
    // class, so a layout missing any of the fourteen ids fails here, at construction time, rather
    // than later in bindDates.
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.week_day_layout1, "field 'layout1'", RelativeLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.week_day_tv1, "field 'tv1'", TextView.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.week_day_layout2, "field 'layout2'", RelativeLayout.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.week_day_tv2, "field 'tv2'", TextView.class);
    target.layout3 = Utils.findRequiredViewAsType(source, R.id.week_day_layout3, "field 'layout3'", RelativeLayout.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.week_day_tv3, "field 'tv3'", TextView.class);
    target.layout4 = Utils.findRequiredViewAsType(source, R.id.week_day_layout4, "field 'layout4'", RelativeLayout.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.week_day_tv4, "field 'tv4'", TextView.class);
    target.layout5 = Utils.findRequiredViewAsType(source, R.id.week_day_layout5, "field 'layout5'", RelativeLayout.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.week_day_tv5, "field 'tv5'", TextView.class);
    target.layout6 = Utils.findRequiredViewAsType(source, R.id.week_day_layout6, "field 'layout6'", RelativeLayout.class);
    target.tv6 = Utils.findRequiredViewAsType(source, R.id.week_day_tv6, "field 'tv6'", TextView.class);
    target.layout7 = Utils.findRequiredViewAsType(source, R.id.week_day_layout7, "field 'layout7'", RelativeLayout.class);
    target.tv7 = Utils.findRequiredViewAsType(source, R.id.week_day_tv7, "field 'tv7'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchDateViewHolder target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so this binding no longer holds the
    // holder once unbind returns.
    this.target = null;

    // After this point, calling bindDates on the holder would fail on a null view.
    target.layout1 = null;
    target.tv1 = null;
    target.layout2 = null;
    target.tv2 = null;
    target.layout3 = null;
    target.tv3 = null;
    target.layout4 = null;
    target.tv4 = null;
    target.layout5 = null;
    target.tv5 = null;
    target.layout6 = null;
    target.tv6 = null;
    target.layout7 = null;
    target.tv7 = null;
  }
}
