/*
 * Binds the browse list and the status view of MyBrowseActivity from its root view; unbind nulls
 * both and may run only once.
 */
package com.star.app.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;
import com.star.app.widgets.MyRecylerView;
import com.star.app.widgets.StatusView;

public class MyBrowseActivity_ViewBinding implements Unbinder {
  private MyBrowseActivity target;

  @UiThread
  public MyBrowseActivity_ViewBinding(MyBrowseActivity target, View source) {
    this.target = target;

    // The view at browse_rv must be a MyRecylerView, or the cast fails and binding throws.
    target.browseRv = Utils.findRequiredViewAsType(source, R.id.browse_rv, "field 'browseRv'", MyRecylerView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBrowseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.browseRv = null;
    target.statusView = null;
  }
}
