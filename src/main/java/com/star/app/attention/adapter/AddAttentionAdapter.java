/*
 * Renders one mixed list where each String entry becomes a section divider row and every other
 * entry becomes a country row. getItemViewType picks the kind from the element's runtime class,
 * and onCreateViewHolder inflates the matching layout. onBindViewHolder then casts the same
 * element back, so an entry that is neither String nor CountryInfo fails with a ClassCastException
 * when bound. setData only swaps the list reference and does not notify, so the view keeps its old
 * rows until the adapter is notified.
 */
package com.star.app.attention.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.star.app.R;
import com.star.app.attention.viewholder.AddAttentionViewHolder;
import com.star.app.attention.viewholder.DivideViewHolder;
import com.star.app.baseadapter.BaseRecyclerAdapter;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.CountryInfo;
import com.star.app.listener.AddAttentionListener;

import java.util.ArrayList;

public class AddAttentionAdapter extends BaseRecyclerAdapter {

    private final int viewTypeDivide = 1;
    private final int viewTypeItem = 2;

    private Context context = null;
    /**
     * Holds Strings for dividers and CountryInfo objects for country rows, in display order; a
     * null list is reported as zero rows.
     */
    private ArrayList<Object> data = null;
    private AddAttentionListener listener = null;

    public AddAttentionAdapter(Context context, ArrayList<Object> data, AddAttentionListener listener) {
        super();
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    public void setData(ArrayList<Object> data) {
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder;
        View itemView;
        if (viewType == viewTypeDivide) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_add_attention_divide, parent, false);
            baseViewHolder = new DivideViewHolder(itemView);
        }else {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_add_attention, parent, false);
            // Only country rows receive the listener; divider rows get none.
            baseViewHolder = new AddAttentionViewHolder(itemView, this.listener);
        }

        return baseViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branches on the holder class rather than on position. Every non-divider view type
        // produces an AddAttentionViewHolder, so the cast in the else branch holds.
        if (holder instanceof DivideViewHolder) {
            ((DivideViewHolder) holder).bindDivide((String) this.data.get(position));
        }else {
            ((AddAttentionViewHolder) holder).bindCountry(this.context, (CountryInfo) this.data.get(position), position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any element that is not a String, including null, is treated as a country row.
        if (this.data.get(position) instanceof String) {
            return viewTypeDivide;
        }else {
            return viewTypeItem;
        }
    }

    @Override
    public int getItemCount() {
        return this.data == null ? 0 :this.data.size();
    }
}
