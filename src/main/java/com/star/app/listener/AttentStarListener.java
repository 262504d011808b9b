/*
 * Callbacks to show every star or open one guessed star.
 */
package com.star.app.listener;

import com.star.app.bean.GuessStarInfo;

public interface AttentStarListener {
    void showAllStars();

    void onGuessStarClick(GuessStarInfo star);
}
