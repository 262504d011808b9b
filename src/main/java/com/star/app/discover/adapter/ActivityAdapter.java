/*
 * Feeds a RecyclerView with activity entries: each row is inflated from item_activity, wrapped in
 * an ActivityViewHolder that carries the page callback, and filled from the list entry at its
 * position. The adapter holds the list passed in, not a copy, so the caller's later changes to it
 * are what the next bind reads.
 */
package com.star.app.discover.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.star.app.R;
import com.star.app.baseadapter.BaseRecyclerAdapter;
import com.star.app.bean.ActivityCenterInfo;
import com.star.app.callback.DiscoverPageCallback;
import com.star.app.discover.viewholder.ActivityViewHolder;

import java.util.ArrayList;

/**
 * 活动列表adapter, one banner row per activity.
 */
public class ActivityAdapter extends BaseRecyclerAdapter {

    private Context context = null;
    private ArrayList<ActivityCenterInfo> activities = null;
    private DiscoverPageCallback callback = null;
    private LayoutInflater inflater = null;

    public ActivityAdapter(Context context, ArrayList<ActivityCenterInfo> activities, DiscoverPageCallback callback) {
        super();
        this.context = context;
        this.activities = activities;
        this.callback = callback;
        // The inflater is made once here and reused for every row.
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_activity, parent, false);
        return new ActivityViewHolder(itemView, this.callback);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ActivityViewHolder) holder).bindActivity(this.context, this.activities.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is ever bound against it.
        return this.activities == null ? 0 : this.activities.size();
    }
}
