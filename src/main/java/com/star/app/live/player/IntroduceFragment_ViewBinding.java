/*
 * Looks up the introduction layout's scroll view, text view and StatusView by id, assigns them to
 * the fragment, and nulls them on unbind. Each view must exist with the expected class, or binding
 * fails with an exception naming the field.
 */
package com.star.app.live.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;
import com.star.app.widgets.StatusView;

public class IntroduceFragment_ViewBinding implements Unbinder {
  private IntroduceFragment target;

  @UiThread
  public IntroduceFragment_ViewBinding(IntroduceFragment target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.introduceTv = Utils.findRequiredViewAsType(source, R.id.introduce_tv, "field 'introduceTv'", TextView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroduceFragment target = this.target;
    // A second unbind finds target null and throws. Once the fields are nulled, showIntroduce only
    // stores text and skips view updates.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.introduceTv = null;
    target.statusView = null;
  }
}
