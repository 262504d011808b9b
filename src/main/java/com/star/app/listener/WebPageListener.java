/*
 * Callbacks from the web page helper to its host activity for navigation, title, loading state,
 * sharing and the no-page view.
 */
package com.star.app.listener;

/**
 * WebViewHelper to its activity.
 */
public interface WebPageListener {
    void goBack();

    void closePage();

    void setTitle(String title);

    void setLoadingState(boolean isLoading);

    void onPageLoaded();

    void setStatusId(String statusId);

    void shareWithCount(String shareType);

    void showNoPage();
}
