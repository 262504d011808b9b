/*
 * Adapts a list of MonthInfo to rows inflated from item_month, each holder built with the shared
 * click listener. Every bind passes the current selectedIndex, so the holder can compare it with
 * its own position.
 */
package com.star.app.starhomepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.star.app.R;
import com.star.app.baseadapter.BaseRecyclerAdapter;
import com.star.app.bean.MonthInfo;
import com.star.app.listener.MonthClickListener;
import com.star.app.starhomepage.viewholder.MonthViewHolder;

import java.util.ArrayList;

@Deprecated
public class MonthAdapter extends BaseRecyclerAdapter {

    private Context context = null;
    private MonthClickListener listener = null;
    private ArrayList<MonthInfo> months = null;
    /**
     * Defaults to -1, which matches no position because positions start at 0. Changing it does not
     * notify, so the caller must refresh rows for the new selection to show.
     */
    public int selectedIndex = -1;

    public MonthAdapter(Context context, MonthClickListener listener, ArrayList<MonthInfo> months) {
        this.context = context;
        this.listener = listener;
        this.months = months;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final View view = LayoutInflater.from(context).inflate(R.layout.item_month,parent,false);
        return new MonthViewHolder(view,listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        ((MonthViewHolder) holder).bindMonth(months.get(position),position,selectedIndex);
    }

    @Override
    public int getItemCount() {
        return null == months?0:months.size();
    }
}
