/*
 * Assigns a SearchCloseArticleViewHolder's article label and its RelativeLayout container from the
 * item view, and clears both in unbind; it follows the hot-search row binding's pattern with its
 * own ids.
 */
package com.star.app.home.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

/**
 * ButterKnife binding for SearchCloseArticleViewHolder. Finds all two views in the item view; a
 * missing id or another view type throws while binding.
 */
public class SearchCloseArticleViewHolder_ViewBinding implements Unbinder {
  private SearchCloseArticleViewHolder target;

  @UiThread
  public SearchCloseArticleViewHolder_ViewBinding(SearchCloseArticleViewHolder target, View source) {
    this.target = target;

    // Both lookups require exact types: a TextView for the label and a RelativeLayout for the
    // container.
    target.articleTv = Utils.findRequiredViewAsType(source, R.id.search_article_tv, "field 'articleTv'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.search_article_layout, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCloseArticleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns a repeated unbind into an exception.
    this.target = null;

    target.articleTv = null;
    target.rootLayout = null;
  }
}
