/*
 * Binds the phone number and verification code inputs, the code label and the next button of
 * ModifyPhoneNumActivity, and unbind nulls them.
 */
package com.star.app.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;
import com.star.app.widgets.MyEditText;

public class ModifyPhoneNumActivity_ViewBinding implements Unbinder {
  private ModifyPhoneNumActivity target;

  @UiThread
  public ModifyPhoneNumActivity_ViewBinding(ModifyPhoneNumActivity target, View source) {
    this.target = target;

    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_num_et, "field 'phoneEt'", MyEditText.class);
    target.verifyCodeEt = Utils.findRequiredViewAsType(source, R.id.verify_code_et, "field 'verifyCodeEt'", MyEditText.class);
    // verifyCodeTv is a TextView, separate from the verifyCodeEt input above, and both ids must
    // exist in the layout.
    target.verifyCodeTv = Utils.findRequiredViewAsType(source, R.id.verify_code_tv, "field 'verifyCodeTv'", TextView.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPhoneNumActivity target = this.target;
    // target is cleared before the fields, so calling unbind twice throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEt = null;
    target.verifyCodeEt = null;
    target.verifyCodeTv = null;
    target.nextBtn = null;
  }
}
