/*
 * Turns a list of TopicResInfo.TopicList entries into rows: each row comes from item_topic, is
 * held by a TopicViewHolder that carries the page callback, and is filled from the entry at its
 * position. It mirrors ActivityAdapter and differs only in item type, layout and holder.
 */
package com.star.app.discover.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.star.app.R;
import com.star.app.baseadapter.BaseRecyclerAdapter;
import com.star.app.bean.TopicResInfo;
import com.star.app.callback.DiscoverPageCallback;
import com.star.app.discover.viewholder.TopicViewHolder;

import java.util.ArrayList;

/**
 * 话题列表adapter, one row per topic.
 */
public class TopicAdapter extends BaseRecyclerAdapter {

    private Context context = null;
    private ArrayList<TopicResInfo.TopicList> topics = null;
    private DiscoverPageCallback callback = null;
    private LayoutInflater inflater = null;

    public TopicAdapter(Context context, ArrayList<TopicResInfo.TopicList> topics, DiscoverPageCallback callback) {
        super();
        this.context = context;
        this.topics = topics;
        this.callback = callback;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_topic, parent, false);
        // One callback object is shared by every holder, so all topic taps reach the same
        // DiscoverPageCallback.
        return new TopicViewHolder(itemView, this.callback);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TopicViewHolder) holder).bindTopic(this.context, this.topics.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder never indexes into it.
        return this.topics == null ? 0 : this.topics.size();
    }
}
