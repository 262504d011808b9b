/*
 * Binds the form views of ContributeTripActivity from a root view by id and clears them again, as
 * a ButterKnife Unbinder. The constructor requires each view to exist with the expected type and
 * assigns it to the matching field. unbind nulls those fields so the activity stops holding its
 * views.
 */
package com.star.app.starhomepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;
import com.star.app.widgets.ShapedImageView;

public class ContributeTripActivity_ViewBinding implements Unbinder {
  private ContributeTripActivity target;

  @UiThread
  public ContributeTripActivity_ViewBinding(ContributeTripActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or the view has another type; the quoted
    // field name goes into that error message.
    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", ShapedImageView.class);
    target.starTripTv = Utils.findRequiredViewAsType(source, R.id.star_trip_tv, "field 'starTripTv'", TextView.class);
    target.limitTv = Utils.findRequiredViewAsType(source, R.id.limit_tv, "field 'limitTv'", TextView.class);
    target.titleEt = Utils.findRequiredViewAsType(source, R.id.title_et, "field 'titleEt'", EditText.class);
    target.dateEt = Utils.findRequiredViewAsType(source, R.id.date_et, "field 'dateEt'", TextView.class);
    target.timeEt = Utils.findRequiredViewAsType(source, R.id.time_et, "field 'timeEt'", TextView.class);
    target.addressEt = Utils.findRequiredViewAsType(source, R.id.address_et, "field 'addressEt'", EditText.class);
    target.descEt = Utils.findRequiredViewAsType(source, R.id.desc_et, "field 'descEt'", EditText.class);
    target.qqEt = Utils.findRequiredViewAsType(source, R.id.qq_et, "field 'qqEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContributeTripActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headIv = null;
    target.starTripTv = null;
    target.limitTv = null;
    target.titleEt = null;
    target.dateEt = null;
    target.timeEt = null;
    target.addressEt = null;
    target.descEt = null;
    target.qqEt = null;
  }
}
