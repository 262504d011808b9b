/*
 * Routes the star-ranking actions: opening the guide, opening a star's home page, or following a
 * star at a list position.
 */
package com.star.app.callback;

import com.star.app.bean.RankStarInfo;

public interface StarRankListener {
    void openGuide();

    void openStarHomePage(RankStarInfo star);

    void onFollowClick(RankStarInfo star, int position);
}
