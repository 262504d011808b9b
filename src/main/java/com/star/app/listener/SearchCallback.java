/*
 * Callbacks for the search screen: running a keyword, paging, clearing history, following or
 * opening a star, and opening an article.
 */
package com.star.app.listener;

import com.star.app.bean.SearchCloseArticle;
import com.star.app.bean.SearchStarInfo;

public interface SearchCallback {
    void onSearchClick(String keyword);

    /**
     * 换一批
     */
    void loadNextPage();

    void onClearHistoryClick();

    void onFollowClick(SearchStarInfo star, int position);

    void onStarClick(SearchStarInfo star);

    void onArticleClick(SearchCloseArticle article);
}
