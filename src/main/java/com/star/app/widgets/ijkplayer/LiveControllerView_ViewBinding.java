/*
 * Fills LiveControllerView's view fields from a source view by id and clears them again in unbind.
 * The constructor must run once the views exist, because each required lookup fails with an
 * exception that names the field when its id is missing or its type differs. unbind may run only
 * once.
 */
package com.star.app.widgets.ijkplayer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

public class LiveControllerView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and null after unbind. A null target marks the bindings as cleared.
   */
  private LiveControllerView target;

  @UiThread
  public LiveControllerView_ViewBinding(LiveControllerView target) {
    // The one-argument form uses the controller itself as the root, so the ids are looked up in
    // its own view tree.
    this(target, target);
  }

  @UiThread
  public LiveControllerView_ViewBinding(LiveControllerView target, View source) {
    this.target = target;

    // gestureView is fetched as a plain View with no cast, so any view type is accepted for it.
    target.gestureView = Utils.findRequiredView(source, R.id.gesture_view, "field 'gestureView'");
    // Each of these lookups also checks the type. The string names the field in the error message.
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'backLayout'", RelativeLayout.class);
    target.lockLayout = Utils.findRequiredViewAsType(source, R.id.lock_layout, "field 'lockLayout'", RelativeLayout.class);
    target.lockLayout1 = Utils.findRequiredViewAsType(source, R.id.lock_layout1, "field 'lockLayout1'", RelativeLayout.class);
    target.setupLayout = Utils.findRequiredViewAsType(source, R.id.setup_layout, "field 'setupLayout'", RelativeLayout.class);
    target.ctrlLayout = Utils.findRequiredViewAsType(source, R.id.ctrl_layout, "field 'ctrlLayout'", RelativeLayout.class);
    target.ctrlIv = Utils.findRequiredViewAsType(source, R.id.ctrl_iv, "field 'ctrlIv'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", RelativeLayout.class);
    target.refreshIv = Utils.findRequiredViewAsType(source, R.id.refresh_iv, "field 'refreshIv'", ImageView.class);
    target.barrageLayout = Utils.findRequiredViewAsType(source, R.id.barrage_layout, "field 'barrageLayout'", RelativeLayout.class);
    target.barrageCtrlIv = Utils.findRequiredViewAsType(source, R.id.barrage_ctrl_iv, "field 'barrageCtrlIv'", ImageView.class);
    target.barrageEt = Utils.findRequiredViewAsType(source, R.id.barrage_et, "field 'barrageEt'", EditText.class);
    target.lockIv = Utils.findRequiredViewAsType(source, R.id.lock_iv, "field 'lockIv'", ImageView.class);
    target.dialogLayout = Utils.findRequiredViewAsType(source, R.id.dialogLayout, "field 'dialogLayout'", LinearLayout.class);
    target.typeIv = Utils.findRequiredViewAsType(source, R.id.type_iv, "field 'typeIv'", ImageView.class);
    target.progressTv = Utils.findRequiredViewAsType(source, R.id.progressTv, "field 'progressTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveControllerView target = this.target;
    // A second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    // Drops the controller's references to each bound view.
    target.gestureView = null;
    target.topLayout = null;
    target.bottomLayout = null;
    target.backLayout = null;
    target.lockLayout = null;
    target.lockLayout1 = null;
    target.setupLayout = null;
    target.ctrlLayout = null;
    target.ctrlIv = null;
    target.refreshLayout = null;
    target.refreshIv = null;
    target.barrageLayout = null;
    target.barrageCtrlIv = null;
    target.barrageEt = null;
    target.lockIv = null;
    target.dialogLayout = null;
    target.typeIv = null;
    target.progressTv = null;
  }
}
