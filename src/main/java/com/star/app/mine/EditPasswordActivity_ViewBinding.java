/*
 * Binds the three password inputs and the save button of EditPasswordActivity by id from the root
 * view, and unbind clears them again.
 */
package com.star.app.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;
import com.star.app.widgets.MyEditText;

public class EditPasswordActivity_ViewBinding implements Unbinder {
  private EditPasswordActivity target;

  @UiThread
  public EditPasswordActivity_ViewBinding(EditPasswordActivity target, View source) {
    this.target = target;

    // Lookups run in this order, so a missing id throws at that line and leaves the later fields
    // unset.
    target.oldPwdEt = Utils.findRequiredViewAsType(source, R.id.old_Pwd_Et, "field 'oldPwdEt'", MyEditText.class);
    target.newPwdEt = Utils.findRequiredViewAsType(source, R.id.new_Pwd_Et, "field 'newPwdEt'", MyEditText.class);
    target.confirmPwdEt = Utils.findRequiredViewAsType(source, R.id.confirm_Pwd_Et, "field 'confirmPwdEt'", MyEditText.class);
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'saveBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPasswordActivity target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPwdEt = null;
    target.newPwdEt = null;
    target.confirmPwdEt = null;
    target.saveBtn = null;
  }
}
