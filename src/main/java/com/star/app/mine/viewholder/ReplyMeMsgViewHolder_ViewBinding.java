/*
 * Binds a reply message row into a ReplyMeMsgViewHolder: the root layout, head image, and the
 * name, time, reply and comment labels. unbind nulls all six.
 */
package com.star.app.mine.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;
import com.star.app.widgets.ShapedImageView;

public class ReplyMeMsgViewHolder_ViewBinding implements Unbinder {
  private ReplyMeMsgViewHolder target;

  @UiThread
  public ReplyMeMsgViewHolder_ViewBinding(ReplyMeMsgViewHolder target, View source) {
    this.target = target;

    // rootLayout must be a LinearLayout and headIv a ShapedImageView; any other type at these ids
    // throws during binding.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", ShapedImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.replyTv = Utils.findRequiredViewAsType(source, R.id.reply_tv, "field 'replyTv'", TextView.class);
    target.commentTv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'commentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyMeMsgViewHolder target = this.target;
    // target is taken into a local and cleared before the fields, so a repeated unbind throws and
    // the holder is not touched twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.headIv = null;
    target.nameTv = null;
    target.timeTv = null;
    target.replyTv = null;
    target.commentTv = null;
  }
}
