/*
 * Connects the annotated view fields of FindPasswordActivity to the views of a given layout, and
 * sets them back to null on unbind.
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

public class FindPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which uses null here to detect a second call.
   */
  private FindPasswordActivity target;

  @UiThread
  public FindPasswordActivity_ViewBinding(FindPasswordActivity target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    target.verifyCodeEt = Utils.findRequiredViewAsType(source, R.id.verify_code_et, "field 'verifyCodeEt'", EditText.class);
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwdEt'", EditText.class);
    target.clearVeifyCodeLayout = Utils.findRequiredViewAsType(source, R.id.clear_verify_code_layout, "field 'clearVeifyCodeLayout'", RelativeLayout.class);
    target.clearPwdLayout = Utils.findRequiredViewAsType(source, R.id.clear_pwd_layout, "field 'clearPwdLayout'", RelativeLayout.class);
    target.pwdCtrlIv = Utils.findRequiredViewAsType(source, R.id.pwd_ctrl_iv, "field 'pwdCtrlIv'", ImageView.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", Button.class);
    target.reSendBtn = Utils.findRequiredViewAsType(source, R.id.resend_btn, "field 'reSendBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.verifyCodeEt = null;
    target.pwdEt = null;
    target.clearVeifyCodeLayout = null;
    target.clearPwdLayout = null;
    target.pwdCtrlIv = null;
    target.nextBtn = null;
    target.reSendBtn = null;
  }
}
