/*
 * Finds six required views inside the given source view, casts each to its expected widget type
 * and stores it in the matching field of a LoginActivity, then nulls those fields again on unbind.
 * The constructor fills the fields. Unbind can run only once per binding, because it clears its
 * own target reference before touching the fields.
 */
package com.star.app.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // A missing id or a view of another widget type fails right here at bind time, so none of
    // these fields is left silently null.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwdEt'", EditText.class);
    target.clearLayout = Utils.findRequiredViewAsType(source, R.id.clear_layout, "field 'clearLayout'", RelativeLayout.class);
    target.pwdCtrlIv = Utils.findRequiredViewAsType(source, R.id.pwd_ctrl_iv, "field 'pwdCtrlIv'", ImageView.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", Button.class);
    target.findPwdBtn = Utils.findRequiredViewAsType(source, R.id.find_pwd_btn, "field 'findPwdBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind finds target already null and throws rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.pwdEt = null;
    target.clearLayout = null;
    target.pwdCtrlIv = null;
    target.nextBtn = null;
    target.findPwdBtn = null;
  }
}
