/*
 * Lists playback routes with one marked as selected. Each row is a RouteViewHolder sharing the
 * RouteClickListener, and binding gives it the RouteInfo, its position and whether that position
 * equals selectedPosition.
 */
package com.star.app.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.star.app.R;
import com.star.app.baseadapter.BaseRecyclerAdapter;
import com.star.app.bean.RouteInfo;
import com.star.app.listener.RouteClickListener;
import com.star.app.live.viewholder.RouteViewHolder;

import java.util.ArrayList;

public class RouteAdapter extends BaseRecyclerAdapter {
    private Context context = null;
    private ArrayList<RouteInfo> routes = null;
    private RouteClickListener listener = null;
    /**
     * Starts at 0, so the first route is marked before setSelectedPosition is ever called; a value
     * outside the list marks no row.
     */
    private int selectedPosition = 0;

    public RouteAdapter(Context context, RouteClickListener listener,ArrayList<RouteInfo> routes) {
        this.context = context;
        this.listener = listener;
        this.routes = routes;
    }

    /**
     * Only stores the index; rows already bound keep their old mark until they are bound again.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_route,parent,false);
        return new RouteViewHolder(view,listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RouteViewHolder viewHolder = (RouteViewHolder) holder;
        viewHolder.bind(routes.get(position),position,selectedPosition==position);
    }

    @Override
    public int getItemCount() {
        return routes==null?0:routes.size();
    }
}
