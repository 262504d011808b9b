/*
 * Collects the thirteen views a SecondaryDiscussActivity uses into the activity's fields and
 * clears every one of them in unbind. These are a list, the head image, the name, level, time and
 * content texts, the zan text, layout and icon, and the input layout, editor, send control and
 * shadow view.
 */
package com.star.app.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;
import com.star.app.widgets.ShapedImageView;

/**
 * ButterKnife binding for SecondaryDiscussActivity. Finds all thirteen views in the activity
 * content view; a missing id or another view type throws while binding.
 */
public class SecondaryDiscussActivity_ViewBinding implements Unbinder {
  private SecondaryDiscussActivity target;

  @UiThread
  public SecondaryDiscussActivity_ViewBinding(SecondaryDiscussActivity target, View source) {
    this.target = target;

    target.recylerView = Utils.findRequiredViewAsType(source, R.id.recyler_view, "field 'recylerView'", RecyclerView.class);
    // The head image uses the app's ShapedImageView class.
    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", ShapedImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.levelTv = Utils.findRequiredViewAsType(source, R.id.level_tv, "field 'levelTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.zanTv = Utils.findRequiredViewAsType(source, R.id.zan_tv, "field 'zanTv'", TextView.class);
    // zanLayout is a LinearLayout, while etLayout below is a RelativeLayout, and each must match
    // its declared class.
    target.zanLayout = Utils.findRequiredViewAsType(source, R.id.zan_layout, "field 'zanLayout'", LinearLayout.class);
    target.zanIv = Utils.findRequiredViewAsType(source, R.id.zan_iv, "field 'zanIv'", ImageView.class);
    target.etLayout = Utils.findRequiredViewAsType(source, R.id.et_layout, "field 'etLayout'", RelativeLayout.class);
    target.discussEt = Utils.findRequiredViewAsType(source, R.id.discuss_et, "field 'discussEt'", EditText.class);
    // sendBtn is bound as a TextView, so any TextView subclass, including Button, passes here.
    target.sendBtn = Utils.findRequiredViewAsType(source, R.id.send_btn, "field 'sendBtn'", TextView.class);
    // shadowView is the only plain View lookup: findRequiredView checks that the id exists but
    // applies no type cast.
    target.shadowView = Utils.findRequiredView(source, R.id.shadow_view, "field 'shadowView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondaryDiscussActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw before any field is touched.
    this.target = null;

    target.recylerView = null;
    target.headIv = null;
    target.nameTv = null;
    target.levelTv = null;
    target.timeTv = null;
    target.contentTv = null;
    target.zanTv = null;
    target.zanLayout = null;
    target.zanIv = null;
    target.etLayout = null;
    target.discussEt = null;
    target.sendBtn = null;
    target.shadowView = null;
  }
}
