/*
 * Connects a SecondaryDiscussViewHolder to the text view inside its item view and lets the caller
 * release it again: the constructor fills the holder's field and unbind clears it.
 */
package com.star.app.home.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

/**
 * ButterKnife binding for SecondaryDiscussViewHolder. Finds the one view in the item view; a
 * missing id or another view type throws while binding.
 */
public class SecondaryDiscussViewHolder_ViewBinding implements Unbinder {
  private SecondaryDiscussViewHolder target;

  @UiThread
  public SecondaryDiscussViewHolder_ViewBinding(SecondaryDiscussViewHolder target, View source) {
    this.target = target;

    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondaryDiscussViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTv = null;
  }
}
