/*
 * Adapts a list of untyped items to rows inflated from item_match_trip. MatchTripViewHolder binds
 * each row with its position, its item and whether it is the final row.
 */
package com.star.app.starhomepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.star.app.R;
import com.star.app.baseadapter.BaseRecyclerAdapter;
import com.star.app.starhomepage.viewholder.MatchTripViewHolder;

import java.util.ArrayList;

@Deprecated
public class MatchTripAdapter extends BaseRecyclerAdapter {

    private Context context = null;
    private ArrayList<Object> items = null;

    public MatchTripAdapter(Context context, ArrayList<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final View view = LayoutInflater.from(context).inflate(R.layout.item_match_trip,parent,false);
        return new MatchTripViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // Only index size - 1 is flagged: with 4 items, only position 3 gets true. A null list
        // reports 0 items, so binding does not run.
        boolean lastOne = position == items.size() - 1;
        ((MatchTripViewHolder) holder).bindData(position,items.get(position),lastOne);
    }

    @Override
    public int getItemCount() {
        return null == items ? 0:items.size();
    }
}
