/*
 * Gives a DiscussActivity its text input, commit button and length label from the activity's view,
 * and releases the three references in unbind once the activity is done with them.
 */
package com.star.app.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

/**
 * ButterKnife binding for DiscussActivity. Finds all three views in the activity content view; a
 * missing id or another view type throws while binding.
 */
public class DiscussActivity_ViewBinding implements Unbinder {
  private DiscussActivity target;

  @UiThread
  public DiscussActivity_ViewBinding(DiscussActivity target, View source) {
    this.target = target;

    // The editor must be an EditText, so a plain TextView with this id would fail the type check.
    target.editText = Utils.findRequiredViewAsType(source, R.id.discuss_et, "field 'editText'", EditText.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.commit_btn, "field 'commitBtn'", Button.class);
    target.lengthTv = Utils.findRequiredViewAsType(source, R.id.length_tv, "field 'lengthTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscussActivity target = this.target;
    // A second unbind reaches this check with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.commitBtn = null;
    target.lengthTv = null;
  }
}
