/*
 * Binds the FlexboxLayout of GuessStarViewHolder. This class comes from Google's flexbox library
 * rather than the platform, so the row layout must use it under flex_box_layout or the typed
 * lookup throws.
 */
package com.star.app.attention.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.star.app.R;

/**
 * Binds the view of GuessStarViewHolder.
 * Each lookup is required, so a missing id or another view type throws while binding.
 */
public class GuessStarViewHolder_ViewBinding implements Unbinder {
  private GuessStarViewHolder target;

  @UiThread
  public GuessStarViewHolder_ViewBinding(GuessStarViewHolder target, View source) {
    this.target = target;

    target.flexboxLayout = Utils.findRequiredViewAsType(source, R.id.flex_box_layout, "field 'flexboxLayout'", FlexboxLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind can run once; the stored target is nulled before the field, so a second call throws.
    GuessStarViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flexboxLayout = null;
  }
}
