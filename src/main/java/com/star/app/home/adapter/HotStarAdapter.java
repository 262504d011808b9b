/*
 * Feeds a hot star list into a RecyclerView, with one HotStarItemViewHolder per star, each bound
 * with the context and its HotStarInfo. Every holder gets the same HomeActionListener. The list is
 * fixed at construction and has no setter.
 */
package com.star.app.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.star.app.R;
import com.star.app.baseadapter.BaseRecyclerAdapter;
import com.star.app.bean.HotStarInfo;
import com.star.app.listener.HomeActionListener;
import com.star.app.home.viewholder.HotStarItemViewHolder;

import java.util.ArrayList;

public class HotStarAdapter extends BaseRecyclerAdapter {

    private Context context = null;
    private ArrayList<HotStarInfo> hotStars = null;
    private HomeActionListener listener = null;
    private LayoutInflater inflater = null;

    public HotStarAdapter(Context context, ArrayList<HotStarInfo> hotStars, HomeActionListener listener) {
        this.context = context;
        this.hotStars = hotStars;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_hot_star_adapter, parent, false);
        return new HotStarItemViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((HotStarItemViewHolder) holder).bindData(context, hotStars.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows, which also keeps onBindViewHolder from ever reading it.
        return hotStars == null ? 0 : hotStars.size();
    }

}
