/*
 * Common parent of the list adapters. It is fixed to plain RecyclerView.ViewHolder so one adapter
 * can return holders of several kinds.
 */
package com.star.app.baseadapter;

import android.support.v7.widget.RecyclerView;

/**
 * Base of the list adapters. Subclasses create and bind their own holders.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
}
