/*
 * Reports a selection by position, or a tap on a star.
 */
package com.star.app.listener;

import com.star.app.bean.SelectStarInfo;

public interface StarSelectListener {
    void onStarSelect(int position);

    void onStarClick(SelectStarInfo star);
}
