/*
 * Single method the list calls to request more items.
 */
package com.star.app.listener;

/**
 * Called when the list is scrolled to its bottom.
 */
public interface OnBrowseCallback {
    void onLoadMore();
}
