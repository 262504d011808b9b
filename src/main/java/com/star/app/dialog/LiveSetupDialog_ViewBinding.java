/*
 * Connects LiveSetupDialog's annotated view fields to views inside an inflated layout and later
 * detaches them. The constructor looks up each field by id in source, and unbind clears all the
 * fields and its own target reference.
 */
package com.star.app.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;
import com.star.app.widgets.MyRecylerView;
import com.star.app.widgets.SwitchButton;

public class LiveSetupDialog_ViewBinding implements Unbinder {
  private LiveSetupDialog target;

  @UiThread
  public LiveSetupDialog_ViewBinding(LiveSetupDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, so the layout must contain all six ids.
    target.switchBtn = Utils.findRequiredViewAsType(source, R.id.switch_btn, "field 'switchBtn'", SwitchButton.class);
    target.brightSb = Utils.findRequiredViewAsType(source, R.id.bright_sb, "field 'brightSb'", SeekBar.class);
    target.brightTv = Utils.findRequiredViewAsType(source, R.id.bright_tv, "field 'brightTv'", TextView.class);
    target.voiceSb = Utils.findRequiredViewAsType(source, R.id.voice_sb, "field 'voiceSb'", SeekBar.class);
    target.voiceTv = Utils.findRequiredViewAsType(source, R.id.voice_tv, "field 'voiceTv'", TextView.class);
    target.recylerView = Utils.findRequiredViewAsType(source, R.id.recyler_view, "field 'recylerView'", MyRecylerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveSetupDialog target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchBtn = null;
    target.brightSb = null;
    target.brightTv = null;
    target.voiceSb = null;
    target.voiceTv = null;
    target.recylerView = null;
  }
}
