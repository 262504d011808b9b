/*
 * Attaches TimePickerDialog's two button layouts and two wheels from an inflated layout and sets
 * those fields to null again on unbind.
 */
package com.star.app.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;
import com.star.app.widgets.pickerview.WheelView;

public class TimePickerDialog_ViewBinding implements Unbinder {
  private TimePickerDialog target;

  @UiThread
  public TimePickerDialog_ViewBinding(TimePickerDialog target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or the view is not of the stated class, so
    // dialog_time_picker must define all four ids.
    target.closeLayout = Utils.findRequiredViewAsType(source, R.id.close_layout, "field 'closeLayout'", RelativeLayout.class);
    target.ensureLayout = Utils.findRequiredViewAsType(source, R.id.ensure_layout, "field 'ensureLayout'", RelativeLayout.class);
    target.options1 = Utils.findRequiredViewAsType(source, R.id.options1, "field 'options1'", WheelView.class);
    target.options2 = Utils.findRequiredViewAsType(source, R.id.options2, "field 'options2'", WheelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimePickerDialog target = this.target;
    // unbind can run only once; after that target is null, and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeLayout = null;
    target.ensureLayout = null;
    target.options1 = null;
    target.options2 = null;
  }
}
