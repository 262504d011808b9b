/*
 * A CardView that can scroll the view it sits in.
 */
package com.star.app.widgets;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 卡片视图。scrollParentTo slides the card's row (its parent) sideways, e.g. to show a check box.
 */
public class DefCardView extends CardView {
    public DefCardView(Context context) {
        super(context);
    }

    public DefCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DefCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * scrollTo moves the parent's content, this card and its siblings together; the card must be
     * attached to a parent view.
     */
    public void scrollParentTo(int x, int y) {
        ((View) getParent()).scrollTo(x, y);
    }
}
