/*
 * Connects GenderDialog's view fields, an image and a text for each gender plus the two buttons,
 * to views found by id under source, and clears them again in unbind.
 */
package com.star.app.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

public class GenderDialog_ViewBinding implements Unbinder {
  private GenderDialog target;

  @UiThread
  public GenderDialog_ViewBinding(GenderDialog target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing under source or the view has another type; the
    // quoted field name is part of that error.
    target.maleIv = Utils.findRequiredViewAsType(source, R.id.male_iv, "field 'maleIv'", ImageView.class);
    target.maleTv = Utils.findRequiredViewAsType(source, R.id.male_tv, "field 'maleTv'", TextView.class);
    target.femaleIv = Utils.findRequiredViewAsType(source, R.id.female_iv, "field 'femaleIv'", ImageView.class);
    target.femaleTv = Utils.findRequiredViewAsType(source, R.id.female_tv, "field 'femaleTv'", TextView.class);
    target.negTv = Utils.findRequiredViewAsType(source, R.id.neg_tv, "field 'negTv'", TextView.class);
    target.posTv = Utils.findRequiredViewAsType(source, R.id.pos_tv, "field 'posTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenderDialog target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the dialog drop its view references.
    target.maleIv = null;
    target.maleTv = null;
    target.femaleIv = null;
    target.femaleTv = null;
    target.negTv = null;
    target.posTv = null;
  }
}
