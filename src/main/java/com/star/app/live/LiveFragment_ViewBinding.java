/*
 * Binds the six view fields of LiveFragment to views found by id under the given root, and clears
 * them again in unbind; each lookup is required and typed.
 */
package com.star.app.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;
import com.star.app.widgets.MyRecylerView;
import com.star.app.widgets.SearchTitleBar;
import com.star.app.widgets.StatusView;

public class LiveFragment_ViewBinding implements Unbinder {
  private LiveFragment target;

  @UiThread
  public LiveFragment_ViewBinding(LiveFragment target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the view is missing or of another
    // class.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.live_fragment_title_bar, "field 'titleBar'", SearchTitleBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.dateLayout = Utils.findRequiredViewAsType(source, R.id.date_layout, "field 'dateLayout'", LinearLayout.class);
    target.dateRv = Utils.findRequiredViewAsType(source, R.id.date_rv, "field 'dateRv'", MyRecylerView.class);
    target.matchRv = Utils.findRequiredViewAsType(source, R.id.match_rv, "field 'matchRv'", MyRecylerView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment holds no reference to these views.
    target.titleBar = null;
    target.refreshLayout = null;
    target.dateLayout = null;
    target.dateRv = null;
    target.matchRv = null;
    target.statusView = null;
  }
}
