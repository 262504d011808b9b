/*
 * Connects LiveLandManager's four view fields to views found by ID under the source view, and
 * clears them again on unbind. ButterKnife.bind(this, activity) in LiveLandManager creates it with
 * the activity window's decor view as source and returns it as the Unbinder kept in that class.
 */
package com.star.app.live.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;
import com.star.app.widgets.ijkplayer.IjkVideoView;
import com.star.app.widgets.ijkplayer.LiveControllerView;

import master.flame.danmaku.controller.IDanmakuView;

public class LiveLandManager_ViewBinding implements Unbinder {
  private LiveLandManager target;

  @UiThread
  public LiveLandManager_ViewBinding(LiveLandManager target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing or the view has another type, so after construction
    // all four fields are non-null.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", IjkVideoView.class);
    target.mDanmakuView = Utils.findRequiredViewAsType(source, R.id.danmaku_view, "field 'mDanmakuView'", IDanmakuView.class);
    target.controllerView = Utils.findRequiredViewAsType(source, R.id.controller_view, "field 'controllerView'", LiveControllerView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveLandManager target = this.target;
    // Unbinding works once; a second call throws because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.mDanmakuView = null;
    target.controllerView = null;
    target.loadingLayout = null;
  }

}
