/*
 * Connects ErrorReportActivity's @BindView fields to views under a given root. The constructor
 * looks up each view by id and checks its class, and unbind sets every field back to null. unbind
 * works once per instance; a second call throws IllegalStateException.
 */
package com.star.app.webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

public class ErrorReportActivity_ViewBinding implements Unbinder {
  private ErrorReportActivity target;

  @UiThread
  public ErrorReportActivity_ViewBinding(ErrorReportActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // under source or the view is not of the given class. A layout change that drops or retypes
    // one of these views therefore fails here, at bind time.
    target.sexCb = Utils.findRequiredViewAsType(source, R.id.sex_cb, "field 'sexCb'", CheckBox.class);
    target.sexLayout = Utils.findRequiredViewAsType(source, R.id.sex_layout, "field 'sexLayout'", LinearLayout.class);
    target.adCb = Utils.findRequiredViewAsType(source, R.id.ad_cb, "field 'adCb'", CheckBox.class);
    target.adLayout = Utils.findRequiredViewAsType(source, R.id.ad_layout, "field 'adLayout'", LinearLayout.class);
    target.repeatCb = Utils.findRequiredViewAsType(source, R.id.repeat_cb, "field 'repeatCb'", CheckBox.class);
    target.repeatLayout = Utils.findRequiredViewAsType(source, R.id.repeat_layout, "field 'repeatLayout'", LinearLayout.class);
    target.errorCodeCb = Utils.findRequiredViewAsType(source, R.id.error_code_cb, "field 'errorCodeCb'", CheckBox.class);
    target.errorCodeLayout = Utils.findRequiredViewAsType(source, R.id.error_code_layout, "field 'errorCodeLayout'", LinearLayout.class);
    target.paibanCb = Utils.findRequiredViewAsType(source, R.id.paiban_cb, "field 'paibanCb'", CheckBox.class);
    target.paibanLayout = Utils.findRequiredViewAsType(source, R.id.paiban_layout, "field 'paibanLayout'", LinearLayout.class);
    target.otherCb = Utils.findRequiredViewAsType(source, R.id.other_cb, "field 'otherCb'", CheckBox.class);
    target.otherLayout = Utils.findRequiredViewAsType(source, R.id.other_layout, "field 'otherLayout'", LinearLayout.class);
    target.descEt = Utils.findRequiredViewAsType(source, R.id.desc_et, "field 'descEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any repeated call hits the check above; @CallSuper
    // requires overriding methods to call this one.
    this.target = null;

    target.sexCb = null;
    target.sexLayout = null;
    target.adCb = null;
    target.adLayout = null;
    target.repeatCb = null;
    target.repeatLayout = null;
    target.errorCodeCb = null;
    target.errorCodeLayout = null;
    target.paibanCb = null;
    target.paibanLayout = null;
    target.otherCb = null;
    target.otherLayout = null;
    target.descEt = null;
  }
}
