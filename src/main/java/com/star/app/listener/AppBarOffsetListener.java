/*
 * Turns raw AppBarLayout offsets into three states and calls the abstract onOffsetChanged only
 * when the state differs from the one kept in currentState.
 */
package com.star.app.listener;

import android.support.design.widget.AppBarLayout;

/**
 * Reports the AppBarLayout state instead of raw offsets, once per change of state.
 */
public abstract class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public enum OffsetState {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starting at IDLE means a first update for a partly scrolled bar is not reported.
     */
    private OffsetState currentState = OffsetState.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        OffsetState state;
        if (verticalOffset == 0) {
            state = OffsetState.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = OffsetState.COLLAPSED;
        } else {
            state = OffsetState.IDLE;
        }
        if (state != currentState) {
            currentState = state;
            onOffsetChanged(appBarLayout, state);
        }
    }

    public abstract void onOffsetChanged(AppBarLayout appBarLayout, OffsetState state);
}
