/*
 * Receives row taps and swipe deletes of a list, each identified by the row's position.
 */
package com.star.app.callback;

public interface AttentionItemListener {
    void onItemClick(int position);

    /**
     * The delete action revealed by a left swipe.
     */
    void onItemSwipe(int position);
}
