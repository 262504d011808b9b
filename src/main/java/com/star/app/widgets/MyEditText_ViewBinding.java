/*
 * Fills MyEditText's input layout, text field and clear button layout by id and type, and clears
 * them in unbind. unbind may run only once.
 */
package com.star.app.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

public class MyEditText_ViewBinding implements Unbinder {
  private MyEditText target;

  @UiThread
  public MyEditText_ViewBinding(MyEditText target) {
    // MyEditText is itself the view searched, so the three views must be its own descendants.
    this(target, target);
  }

  @UiThread
  public MyEditText_ViewBinding(MyEditText target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or the view has another type.
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'inputLayout'", LinearLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    target.clearLayout = Utils.findRequiredViewAsType(source, R.id.clear_layout, "field 'clearLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyEditText target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing drops the widget's references to its child views.
    target.inputLayout = null;
    target.editText = null;
    target.clearLayout = null;
  }
}
