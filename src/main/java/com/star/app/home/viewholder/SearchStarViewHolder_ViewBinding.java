/*
 * Fills the seven view fields of a SearchStarViewHolder from its item view and clears them on
 * unbind. Six are looked up with a class check, and the divider is looked up as a plain View.
 * Unbinding twice is an error.
 */
package com.star.app.home.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

public class SearchStarViewHolder_ViewBinding implements Unbinder {
  /**
   * Null once unbound; unbind uses this to reject a repeat call.
   */
  private SearchStarViewHolder target;

  @UiThread
  public SearchStarViewHolder_ViewBinding(SearchStarViewHolder target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is missing or the view has another class.
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.no_search_star_tv, "field 'noDataTv'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.search_star_root_layout, "field 'rootLayout'", LinearLayout.class);
    target.starHeadIv = Utils.findRequiredViewAsType(source, R.id.search_star_head_iv, "field 'starHeadIv'", ImageView.class);
    target.starNameTv = Utils.findRequiredViewAsType(source, R.id.search_star_name_tv, "field 'starNameTv'", TextView.class);
    target.popularNumTv = Utils.findRequiredViewAsType(source, R.id.search_popular_num_tv, "field 'popularNumTv'", TextView.class);
    target.attentTv = Utils.findRequiredViewAsType(source, R.id.search_attent_tv, "field 'attentTv'", TextView.class);
    // The divider needs no cast, so it only has to exist.
    target.divideView = Utils.findRequiredView(source, R.id.divide_view, "field 'divideView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchStarViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder holds no view references, so bindData must not run on it again.
    target.noDataTv = null;
    target.rootLayout = null;
    target.starHeadIv = null;
    target.starNameTv = null;
    target.popularNumTv = null;
    target.attentTv = null;
    target.divideView = null;
  }
}
