/*
 * Lists secondary discussion entries, with one SecondaryDiscussViewHolder per item, all sharing
 * one DiscussCallback. The list comes from the constructor or from setDiscussions, which swaps the
 * reference and binds nothing itself. Each holder is built from the item_secondary_discuss layout
 * and filled by bindData with the entry at its position.
 */
package com.star.app.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.star.app.R;
import com.star.app.baseadapter.BaseRecyclerAdapter;
import com.star.app.bean.SecondaryDiscussInfo;
import com.star.app.listener.DiscussCallback;
import com.star.app.home.viewholder.SecondaryDiscussViewHolder;

import java.util.ArrayList;

public class SecondaryDiscussAdapter extends BaseRecyclerAdapter {

    private Context context = null;
    private ArrayList<SecondaryDiscussInfo> discussions = null;
    private DiscussCallback listener = null;

    public SecondaryDiscussAdapter(Context context, ArrayList<SecondaryDiscussInfo> discussions, DiscussCallback listener) {
        this.context = context;
        this.discussions = discussions;
        this.listener = listener;
    }

    /**
     * Replaces the reference only, with no notify call made here, so rows already on screen are
     * not rebound by this call.
     */
    public void setDiscussions(ArrayList<SecondaryDiscussInfo> discussions) {
        this.discussions = discussions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_secondary_discuss, parent, false);
        return new SecondaryDiscussViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SecondaryDiscussViewHolder)holder).bindData(discussions.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows, so onBindViewHolder never reads it.
        return discussions == null ? 0 : discussions.size();
    }
}
