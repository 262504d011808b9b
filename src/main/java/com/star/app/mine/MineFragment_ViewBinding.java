/*
 * Connects MineFragment's view fields to the inflated layout. The constructor looks up each id in
 * the source view and assigns the match to the fragment field. unbind nulls the same fields and
 * drops the target. The constructor must run before the fragment touches these fields. unbind may
 * run only once per binding.
 */
package com.star.app.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or has another type; the quoted text
    // names the field in that error.
    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", ImageView.class);
    target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'nickNameTv'", TextView.class);
    target.areaTv = Utils.findRequiredViewAsType(source, R.id.area_tv, "field 'areaTv'", TextView.class);
    target.sexIv = Utils.findRequiredViewAsType(source, R.id.sex_iv, "field 'sexIv'", ImageView.class);
    target.newIv = Utils.findRequiredViewAsType(source, R.id.update_iv, "field 'newIv'", ImageView.class);
    target.loginTv = Utils.findRequiredViewAsType(source, R.id.login_tv, "field 'loginTv'", TextView.class);
    target.userInfoLaout = Utils.findRequiredViewAsType(source, R.id.user_info_laout, "field 'userInfoLaout'", LinearLayout.class);
    target.adLayout = Utils.findRequiredViewAsType(source, R.id.ad_layout, "field 'adLayout'", LinearLayout.class);
    target.adTitle = Utils.findRequiredViewAsType(source, R.id.ad_title, "field 'adTitle'", TextView.class);
    target.adTv = Utils.findRequiredViewAsType(source, R.id.ad_tv, "field 'adTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // A field added to the fragment has to be added both here and in the constructor.
    target.headIv = null;
    target.nickNameTv = null;
    target.areaTv = null;
    target.sexIv = null;
    target.newIv = null;
    target.loginTv = null;
    target.userInfoLaout = null;
    target.adLayout = null;
    target.adTitle = null;
    target.adTv = null;
  }
}
