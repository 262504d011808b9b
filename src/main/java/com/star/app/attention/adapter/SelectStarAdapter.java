/*
 * Builds a grid for choosing stars to follow from one mixed list, where String entries become
 * section headers and SelectStarInfo entries become selectable star cells. getItemViewType decides
 * by element class, and both onCreateViewHolder and onBindViewHolder follow that choice.
 * onAttachedToRecyclerView tells a GridLayoutManager how many columns each kind spans. setItems
 * only replaces the list reference, so the adapter must be notified afterwards.
 */
package com.star.app.attention.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.star.app.R;
import com.star.app.attention.viewholder.SelectStarDivideViewHolder;
import com.star.app.attention.viewholder.SelectStarViewHolder;
import com.star.app.baseadapter.BaseRecyclerAdapter;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.SelectStarInfo;
import com.star.app.listener.StarSelectListener;

import java.util.ArrayList;

/**
 * 选择要关注的明星adapter
 */
@Deprecated
public class SelectStarAdapter extends BaseRecyclerAdapter {

    private final int viewTypeDivide = 1;
    private final int viewTypeSelectStar = 2;

    private Context context = null;
    private StarSelectListener listener = null;
    /**
     * Holds String headers and SelectStarInfo cells in display order; a null list gives zero rows.
     */
    private ArrayList<Object> items = null;
    private LayoutInflater inflater = null;

    public SelectStarAdapter(Context context, StarSelectListener listener, ArrayList<Object> items) {
        super();
        this.context = context;
        this.listener = listener;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public void setItems(ArrayList<Object> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = null;
        View itemView = null;
        if (viewType == this.viewTypeDivide) {
            itemView = inflater.inflate(R.layout.item_select_star_divide, parent, false);
            baseViewHolder = new SelectStarDivideViewHolder(itemView);
        }else if (viewType == this.viewTypeSelectStar) {
            itemView = inflater.inflate(R.layout.item_select_star, parent, false);
            // Only star cells receive the listener; header rows get none.
            baseViewHolder = new SelectStarViewHolder(itemView, listener);
        }

        return baseViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof SelectStarDivideViewHolder) {
            ((SelectStarDivideViewHolder) holder).bindDivide((String) this.items.get(position));
        }else if (holder instanceof SelectStarViewHolder) {
            ((SelectStarViewHolder) holder).bindStar(this.context, (SelectStarInfo) this.items.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Header and star are decided by class, in that order, so the same list can interleave any
        // number of sections.
        if (this.items.get(position) instanceof String) {
            return this.viewTypeDivide;
        }else if (this.items.get(position) instanceof SelectStarInfo) {
            return this.viewTypeSelectStar;
        }

        return super.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a grid layout gets custom span sizes; other layout managers are left untouched.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            // The lookup calls getItemViewType each time, so it reads the list current at layout
            // time and follows setItems changes without being installed again.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Headers take 3 spans and stars take 1. For example, with a span count of 3,
                    // a header fills a whole row and stars sit three per row. Any other view type
                    // takes the full span count.
                    if (SelectStarAdapter.this.getItemViewType(position) == SelectStarAdapter.this.viewTypeDivide) {
                        return 3;
                    }else if (SelectStarAdapter.this.getItemViewType(position) == viewTypeSelectStar) {
                        return 1;
                    }
                    return gridLayoutManager.getSpanCount();
                }
            });
            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
        super.onAttachedToRecyclerView(recyclerView);
    }
}
