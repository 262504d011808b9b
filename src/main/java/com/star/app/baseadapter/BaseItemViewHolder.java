/*
 * Extends BaseViewHolder with one public field. A subclass assigns contentView in its own
 * constructor, where its bound views are already available.
 */
package com.star.app.baseadapter;

import android.view.View;

/**
 * Row that SlideItemRecylerView can slide left. contentView is the part that slides; null keeps
 * the row still.
 */
public class BaseItemViewHolder extends BaseViewHolder {

    public View contentView = null;

    public BaseItemViewHolder(View itemView) {
        super(itemView);
    }
}
