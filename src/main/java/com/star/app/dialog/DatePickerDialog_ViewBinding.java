/*
 * Assigns the date picker's three button areas and three wheels from the inflated layout, and
 * nulls them on unbind. The lookups run in the constructor, so the fields are set by the time
 * ButterKnife.bind returns in DatePickerDialog.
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

public class DatePickerDialog_ViewBinding implements Unbinder {
  private DatePickerDialog target;

  @UiThread
  public DatePickerDialog_ViewBinding(DatePickerDialog target, View source) {
    this.target = target;

    target.closeLayout = Utils.findRequiredViewAsType(source, R.id.close_layout, "field 'closeLayout'", RelativeLayout.class);
    target.todayLayout = Utils.findRequiredViewAsType(source, R.id.today_layout, "field 'todayLayout'", RelativeLayout.class);
    target.ensureLayout = Utils.findRequiredViewAsType(source, R.id.ensure_layout, "field 'ensureLayout'", RelativeLayout.class);
    // The three wheel ids must be WheelView instances in the layout, otherwise
    // findRequiredViewAsType throws.
    target.options1 = Utils.findRequiredViewAsType(source, R.id.options1, "field 'options1'", WheelView.class);
    target.options2 = Utils.findRequiredViewAsType(source, R.id.options2, "field 'options2'", WheelView.class);
    target.options3 = Utils.findRequiredViewAsType(source, R.id.options3, "field 'options3'", WheelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DatePickerDialog target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the six fields drops the dialog's references to the inflated views.
    target.closeLayout = null;
    target.todayLayout = null;
    target.ensureLayout = null;
    target.options1 = null;
    target.options2 = null;
    target.options3 = null;
  }
}
