/*
 * Binds the four image views of MyMessageActivity by id and nulls them in unbind.
 */
package com.star.app.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

public class MyMessageActivity_ViewBinding implements Unbinder {
  private MyMessageActivity target;

  @UiThread
  public MyMessageActivity_ViewBinding(MyMessageActivity target, View source) {
    this.target = target;

    // replyMeIv and replyIv come from different ids, reply_me_iv and reply_iv; each must exist as
    // an ImageView or binding throws.
    target.replyMeIv = Utils.findRequiredViewAsType(source, R.id.reply_me_iv, "field 'replyMeIv'", ImageView.class);
    target.systemIv = Utils.findRequiredViewAsType(source, R.id.system_iv, "field 'systemIv'", ImageView.class);
    target.noticeIv = Utils.findRequiredViewAsType(source, R.id.notice_iv, "field 'noticeIv'", ImageView.class);
    target.replyIv = Utils.findRequiredViewAsType(source, R.id.reply_iv, "field 'replyIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMessageActivity target = this.target;
    // Clearing target first turns a repeated unbind into an IllegalStateException rather than a
    // silent second pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.replyMeIv = null;
    target.systemIv = null;
    target.noticeIv = null;
    target.replyIv = null;
  }
}
