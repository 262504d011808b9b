/*
 * Shows the stars offered for following, one row per InitialStarInfo, and hands each row its
 * position for reporting selections. The listener is not a constructor argument; it is copied into
 * each holder at the moment that holder is created. setListener must therefore run before the
 * RecyclerView first creates rows. Holders made earlier keep the value they received, which is
 * null if none was set.
 */
package com.star.app.attention.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.star.app.R;
import com.star.app.attention.viewholder.InitialAttentViewHolder;
import com.star.app.baseadapter.BaseRecyclerAdapter;
import com.star.app.bean.InitialStarInfo;
import com.star.app.listener.StarSelectListener;

import java.util.ArrayList;

/**
 * 选择关注明星adapter
 */
@Deprecated
public class InitialAttentAdapter extends BaseRecyclerAdapter {

    private Context context = null;
    private ArrayList<InitialStarInfo> initialStars = null;
    private LayoutInflater inflater = null;
    private StarSelectListener listener = null;

    public InitialAttentAdapter(Context context, ArrayList<InitialStarInfo> initialStars) {
        super();
        this.context = context;
        this.initialStars = initialStars;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Affects only holders created after this call; existing holders are not updated.
     */
    public void setListener(StarSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return this.initialStars == null ? 0 : this.initialStars.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_initial_attent, parent, false);
        InitialAttentViewHolder initialAttentViewHolder = new InitialAttentViewHolder(this.context, itemView);
        initialAttentViewHolder.setListener(this.listener);
        return initialAttentViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions map one-to-one onto the list, with no header or divider offset.
        InitialStarInfo initialStar = this.initialStars.get(position);
        ((InitialAttentViewHolder) holder).bindStar(initialStar, position);
    }
}
