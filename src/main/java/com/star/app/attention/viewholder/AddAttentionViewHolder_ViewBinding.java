/*
 * Connects the five view fields of AddAttentionViewHolder to views in the row layout and releases
 * them through the ButterKnife Unbinder contract.
 */
package com.star.app.attention.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;
import com.star.app.widgets.ShapedImageView;

public class AddAttentionViewHolder_ViewBinding implements Unbinder {
  private AddAttentionViewHolder target;

  @UiThread
  public AddAttentionViewHolder_ViewBinding(AddAttentionViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: findRequiredViewAsType fails with an error naming the quoted field
    // if the id is absent from source.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    target.countryIv = Utils.findRequiredViewAsType(source, R.id.country_iv, "field 'countryIv'", ShapedImageView.class);
    target.countryTv = Utils.findRequiredViewAsType(source, R.id.country_tv, "field 'countryTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
    target.attentTv = Utils.findRequiredViewAsType(source, R.id.attent_tv, "field 'attentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAttentionViewHolder target = this.target;
    // target is cleared before the fields are nulled, so a second unbind call hits this check and
    // throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields removes the holder's references to the layout's views.
    target.rootLayout = null;
    target.countryIv = null;
    target.countryTv = null;
    target.descTv = null;
    target.attentTv = null;
  }
}
