/*
 * onItemClick and onItemRemoved take a plain Object, so implementations must check which of the
 * listed types arrived before casting, and onMoreClick reports no row or item at all.
 */
package com.star.app.listener;

import com.star.app.bean.HotStarInfo;
import com.star.app.bean.PosterInfo;

/**
 * Clicks from the home list rows.
 */
public interface HomeActionListener {
    void onPosterClick(PosterInfo poster);

    void onStarClick(HotStarInfo star);

    /**
     * item is a HotInformation, TextSwitcherInfo or AdInfo.
     */
    void onItemClick(Object item);

    void onMoreClick();

    /**
     * A closed ad row. position indexes the news list (-1 when the item is not in it) and
     * dataPosition is the adapter position.
     */
    void onItemRemoved(Object item, int position, int dataPosition);
}
