/*
 * Connects MsgDetailActivity's view fields to the views of its layout and later disconnects them.
 * The constructor looks up each id in source and assigns the matching field, and unbind() sets the
 * same fields to null, so the fields hold views only between the two calls.
 */
package com.star.app.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;
import com.star.app.widgets.StatusView;

public class MsgDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(); null afterwards marks the bindings as cleared.
   */
  private MsgDetailActivity target;

  @UiThread
  public MsgDetailActivity_ViewBinding(MsgDetailActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequired lookups throw an IllegalStateException naming the quoted field
    // when the id is missing from source; the AsType form also casts the view to the given class.
    target.noticeTv = Utils.findRequiredViewAsType(source, R.id.notice_tv, "field 'noticeTv'", TextView.class);
    target.systemTv = Utils.findRequiredViewAsType(source, R.id.system_tv, "field 'systemTv'", TextView.class);
    target.replyMeTv = Utils.findRequiredViewAsType(source, R.id.reply_me_tv, "field 'replyMeTv'", TextView.class);
    target.feedBackTv = Utils.findRequiredViewAsType(source, R.id.feed_back_tv, "field 'feedBackTv'", TextView.class);
    target.noticeIv = Utils.findRequiredViewAsType(source, R.id.notice_iv, "field 'noticeIv'", ImageView.class);
    target.systemIv = Utils.findRequiredViewAsType(source, R.id.system_iv, "field 'systemIv'", ImageView.class);
    target.replyMeIv = Utils.findRequiredViewAsType(source, R.id.reply_me_iv, "field 'replyMeIv'", ImageView.class);
    target.feedBackIv = Utils.findRequiredViewAsType(source, R.id.feed_back_iv, "field 'feedBackIv'", ImageView.class);
    // The divider fields are declared as plain View, so no cast is made.
    target.noticeDivideView = Utils.findRequiredView(source, R.id.notice_divide_view, "field 'noticeDivideView'");
    target.systemDivideView = Utils.findRequiredView(source, R.id.system_divide_view, "field 'systemDivideView'");
    target.replyMeDivideView = Utils.findRequiredView(source, R.id.reply_me_divide_view, "field 'replyMeDivideView'");
    target.feedBackDivideView = Utils.findRequiredView(source, R.id.feed_back_divide_view, "field 'feedBackDivideView'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.msg_rv, "field 'recyclerView'", RecyclerView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgDetailActivity target = this.target;
    // A second unbind() fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.noticeTv = null;
    target.systemTv = null;
    target.replyMeTv = null;
    target.feedBackTv = null;
    target.noticeIv = null;
    target.systemIv = null;
    target.replyMeIv = null;
    target.feedBackIv = null;
    target.noticeDivideView = null;
    target.systemDivideView = null;
    target.replyMeDivideView = null;
    target.feedBackDivideView = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.statusView = null;
  }
}
