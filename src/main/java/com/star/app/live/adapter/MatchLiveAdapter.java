/*
 * Lists live matches in a RecyclerView. Each row inflates item_match_live into a
 * MatchLiveViewHolder that keeps the MatchItemListener given to the constructor, and binding
 * passes the context and the LiveMatchInfo at that position to the holder.
 */
package com.star.app.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.star.app.R;
import com.star.app.baseadapter.BaseRecyclerAdapter;
import com.star.app.bean.LiveMatchInfo;
import com.star.app.callback.MatchItemListener;
import com.star.app.live.viewholder.MatchLiveViewHolder;

import java.util.ArrayList;

public class MatchLiveAdapter extends BaseRecyclerAdapter{
    private Context context = null;
    private ArrayList<LiveMatchInfo> matches = null;
    private MatchItemListener listener = null;

    public MatchLiveAdapter(Context context, ArrayList<LiveMatchInfo> matches, MatchItemListener listener) {
        this.context = context;
        this.matches = matches;
        this.listener = listener;
    }

    /**
     * Replaces the list reference only; rows show the new matches after the RecyclerView rebinds
     * them.
     */
    public void setMatches(ArrayList<LiveMatchInfo> matches) {
        this.matches = matches;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_match_live,parent,false);
        return new MatchLiveViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MatchLiveViewHolder viewHolder = (MatchLiveViewHolder) holder;
        viewHolder.bind(context,matches.get(position));
    }

    @Override
    public int getItemCount() {
        // Null means no rows, so binding is never asked for an item of a missing list.
        return matches==null?0:matches.size();
    }
}
