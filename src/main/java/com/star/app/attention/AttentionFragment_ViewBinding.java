/*
 * Connects AttentionFragment's view fields to the views of its inflated layout and releases them
 * again. The constructor looks up each view by id under source and assigns it with a type check.
 * unbind sets every one of those fields back to null, so the fragment can use its views only
 * between the two calls.
 */
package com.star.app.attention;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;
import com.star.app.widgets.MySwipeRefreshLayout;
import com.star.app.widgets.SearchTitleBar;
import com.star.app.widgets.SlideItemRecylerView;
import com.star.app.widgets.StatusView;

public class AttentionFragment_ViewBinding implements Unbinder {
  private AttentionFragment target;

  /**
   * Utils.findRequiredViewAsType throws if no view has the id or if the view has another type; the
   * quoted field name is used only in that error message.
   */
  @UiThread
  public AttentionFragment_ViewBinding(AttentionFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.attention_fragment_title_bar, "field 'titleBar'", SearchTitleBar.class);
    target.adLayout = Utils.findRequiredViewAsType(source, R.id.ad_layout, "field 'adLayout'", RelativeLayout.class);
    target.adIv = Utils.findRequiredViewAsType(source, R.id.ad_iv, "field 'adIv'", ImageView.class);
    target.closeLayout = Utils.findRequiredViewAsType(source, R.id.close_layout, "field 'closeLayout'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", MySwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.attent_recylerview, "field 'recyclerView'", SlideItemRecylerView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'loginLayout'", RelativeLayout.class);
    target.loginTv = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'loginTv'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttentionFragment target = this.target;
    // A second call throws because the first call cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment finds null in each of these fields, so callbacks that arrive later
    // must not use them.
    target.titleBar = null;
    target.adLayout = null;
    target.adIv = null;
    target.closeLayout = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.statusView = null;
    target.loginLayout = null;
    target.loginTv = null;
    target.contentLayout = null;
  }
}
