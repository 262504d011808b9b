/*
 * A LinearLayoutManager with only the context constructor, so like its parent's default it lays
 * out vertically and not reversed.
 */
package com.star.app.baseadapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }
}
