/*
 * Binds the views of a LivePortManager layout to its fields and later clears them, following
 * ButterKnife's Unbinder contract. The constructor looks up each id in the given source view and
 * casts it to the field's type, so the layout must contain every listed id with a matching view
 * class. unbind drops the target reference first and then nulls every field, so the views are not
 * kept reachable through these fields once the screen is gone.
 */
package com.star.app.live.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;
import com.star.app.widgets.MyViewPager;
import com.star.app.widgets.ijkplayer.IjkVideoView;

public class LivePortManager_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; null afterwards marks the binding as cleared.
   */
  private LivePortManager target;

  @UiThread
  public LivePortManager_ViewBinding(LivePortManager target, View source) {
    this.target = target;

    // Header views: background image, back button, title and title bar.
    target.infoBgIv = Utils.findRequiredViewAsType(source, R.id.info_bg_iv, "field 'infoBgIv'", ImageView.class);
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'backLayout'", RelativeLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.title_bar_layout, "field 'titleBarLayout'", RelativeLayout.class);
    // Two team blocks, each with a logo, a name and a separate click image and click text.
    target.team1Layout = Utils.findRequiredViewAsType(source, R.id.team1_layout, "field 'team1Layout'", LinearLayout.class);
    target.team2Layout = Utils.findRequiredViewAsType(source, R.id.team2_layout, "field 'team2Layout'", LinearLayout.class);
    target.team1Iv = Utils.findRequiredViewAsType(source, R.id.team1_iv, "field 'team1Iv'", ImageView.class);
    target.team1Tv = Utils.findRequiredViewAsType(source, R.id.team1_tv, "field 'team1Tv'", TextView.class);
    target.team1ClickIv = Utils.findRequiredViewAsType(source, R.id.team1_click_iv, "field 'team1ClickIv'", ImageView.class);
    target.team1ClickTv = Utils.findRequiredViewAsType(source, R.id.team1_click_tv, "field 'team1ClickTv'", TextView.class);
    // Score, time and status text views, plus the status container.
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'scoreTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", LinearLayout.class);
    target.team2Iv = Utils.findRequiredViewAsType(source, R.id.team2_iv, "field 'team2Iv'", ImageView.class);
    target.team2Tv = Utils.findRequiredViewAsType(source, R.id.team2_tv, "field 'team2Tv'", TextView.class);
    target.team2ClickIv = Utils.findRequiredViewAsType(source, R.id.team2_click_iv, "field 'team2ClickIv'", ImageView.class);
    target.team2ClickTv = Utils.findRequiredViewAsType(source, R.id.team2_click_tv, "field 'team2ClickTv'", TextView.class);
    target.infoLayout = Utils.findRequiredViewAsType(source, R.id.info_layout, "field 'infoLayout'", RelativeLayout.class);
    // Player area: the IjkVideoView with its back, control, refresh, full-screen, gesture and
    // shadow layouts.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", IjkVideoView.class);
    target.ctrlBackLayout = Utils.findRequiredViewAsType(source, R.id.ctrl_back_layout, "field 'ctrlBackLayout'", RelativeLayout.class);
    target.controllIv = Utils.findRequiredViewAsType(source, R.id.controll_iv, "field 'controllIv'", ImageView.class);
    target.refreshIv = Utils.findRequiredViewAsType(source, R.id.refresh_iv, "field 'refreshIv'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", RelativeLayout.class);
    target.fullScreenLayout = Utils.findRequiredViewAsType(source, R.id.full_screen_layout, "field 'fullScreenLayout'", RelativeLayout.class);
    target.controllLayout = Utils.findRequiredViewAsType(source, R.id.controll_layout, "field 'controllLayout'", RelativeLayout.class);
    // Bound with findRequiredView, with no type cast, so any View class at this id satisfies it.
    target.gestureView = Utils.findRequiredView(source, R.id.gesture_view, "field 'gestureView'");
    target.ctrlShadowLayout = Utils.findRequiredViewAsType(source, R.id.ctrl_shadow_layout, "field 'ctrlShadowLayout'", RelativeLayout.class);
    // Tabs and MyViewPager, then the barrage input row with its EditText and send button, and the
    // loading layout.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", MyViewPager.class);
    target.barrageLayout = Utils.findRequiredViewAsType(source, R.id.barrage_layout, "field 'barrageLayout'", RelativeLayout.class);
    target.barrageEt = Utils.findRequiredViewAsType(source, R.id.barrage_et, "field 'barrageEt'", EditText.class);
    target.sendBtn = Utils.findRequiredViewAsType(source, R.id.send_btn, "field 'sendBtn'", TextView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so this.target can be nulled before the fields are cleared. A second call
    // finds null and throws.
    LivePortManager target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so a field added to one list must be
    // added to the other.
    target.infoBgIv = null;
    target.backLayout = null;
    target.titleTv = null;
    target.titleBarLayout = null;
    target.team1Layout = null;
    target.team2Layout = null;
    target.team1Iv = null;
    target.team1Tv = null;
    target.team1ClickIv = null;
    target.team1ClickTv = null;
    target.scoreTv = null;
    target.timeTv = null;
    target.statusTv = null;
    target.statusLayout = null;
    target.team2Iv = null;
    target.team2Tv = null;
    target.team2ClickIv = null;
    target.team2ClickTv = null;
    target.infoLayout = null;
    target.videoView = null;
    target.ctrlBackLayout = null;
    target.controllIv = null;
    target.refreshIv = null;
    target.refreshLayout = null;
    target.fullScreenLayout = null;
    target.controllLayout = null;
    target.gestureView = null;
    target.ctrlShadowLayout = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.barrageLayout = null;
    target.barrageEt = null;
    target.sendBtn = null;
    target.loadingLayout = null;
  }
}
