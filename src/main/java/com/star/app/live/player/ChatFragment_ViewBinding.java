/*
 * Binds the fragment's recycler view by id and nulls it on unbind. A missing or wrong-typed view
 * makes binding throw, and a second unbind throws.
 */
package com.star.app.live.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;
import com.star.app.widgets.MyRecylerView;

public class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  @UiThread
  public ChatFragment_ViewBinding(ChatFragment target, View source) {
    this.target = target;

    target.recylerView = Utils.findRequiredViewAsType(source, R.id.recyler_view, "field 'recylerView'", MyRecylerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFragment target = this.target;
    // Nulling target first marks the binding as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recylerView = null;
  }
}
