/*
 * Binds the activity's annotated view fields to views found in an inflated layout, and later
 * clears them. The constructor looks up each id under source and assigns the view directly into
 * the target's package-visible fields; unbind nulls them all once.
 */
package com.star.app.webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;
import com.star.app.widgets.MySwipeRefreshLayout;
import com.star.app.widgets.StatusView;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the id is missing or the view
    // has another type, so the layout must contain every id.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.webview_refreshLayout, "field 'refreshLayout'", MySwipeRefreshLayout.class);
    target.webViewContentLayout = Utils.findRequiredViewAsType(source, R.id.webview_content, "field 'webViewContentLayout'", LinearLayout.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
    target.divideView = Utils.findRequiredView(source, R.id.divide_view, "field 'divideView'");
    target.discussLayout = Utils.findRequiredViewAsType(source, R.id.discuss_layout, "field 'discussLayout'", LinearLayout.class);
    target.discussEt = Utils.findRequiredViewAsType(source, R.id.discuss_et, "field 'discussEt'", EditText.class);
    target.collectLayout = Utils.findRequiredViewAsType(source, R.id.collect_layout, "field 'collectLayout'", RelativeLayout.class);
    target.collectIv = Utils.findRequiredViewAsType(source, R.id.collect_iv, "field 'collectIv'", ImageView.class);
    target.shareLayout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'shareLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once the fields are nulled, any later use of them in the activity sees null.
    target.refreshLayout = null;
    target.webViewContentLayout = null;
    target.statusView = null;
    target.divideView = null;
    target.discussLayout = null;
    target.discussEt = null;
    target.collectLayout = null;
    target.collectIv = null;
    target.shareLayout = null;
  }
}
