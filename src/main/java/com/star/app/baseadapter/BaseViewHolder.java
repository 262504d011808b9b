/*
 * Binds on construction: the base constructor calls ButterKnife with the holder and its row view.
 * A missing required view throws there, before the subclass constructor body runs.
 */
package com.star.app.baseadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds the subclass's @BindView fields to the row view, so they can be used in its constructor.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
