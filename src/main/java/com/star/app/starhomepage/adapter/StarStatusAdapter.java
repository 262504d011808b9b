/*
 * Lists HotInformation items as text or image status rows for the fragment's paged feed, picking
 * the row kind from each item's type field. The owner replaces the list with setItems and reports
 * the end of paging with setHasMore, then notifies the adapter itself. Binding combines both
 * pieces of state to decide whether a row is drawn as the last one.
 */
package com.star.app.starhomepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.star.app.R;
import com.star.app.baseadapter.BaseRecyclerAdapter;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.HotInformation;
import com.star.app.listener.LayoutProvider;
import com.star.app.starhomepage.viewholder.StarImageStatusViewHolder;
import com.star.app.starhomepage.viewholder.StarStatusViewHolder;

import java.util.ArrayList;

@Deprecated
public class StarStatusAdapter extends BaseRecyclerAdapter {

    private final int TYPE_STATUS = 1;
    private final int TYPE_IMAGE_STATUS = 2;
    private Context context = null;
    private ArrayList<HotInformation> items = null;
    /**
     * The owner's LayoutProvider is passed to every holder; the fragment passes itself here.
     */
    private LayoutProvider listener = null;
    private LayoutInflater inflater = null;
    /**
     * Starts true so that no row is drawn as last until the owner reports that paging has ended.
     */
    private boolean hasMore = true;

    public StarStatusAdapter(Context context, ArrayList<HotInformation> items, LayoutProvider listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * This only swaps the reference and does not notify, so the caller must notify afterwards, as
     * the fragment does.
     */
    public void setItems(ArrayList<HotInformation> items){
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder starHomepageBaseViewHolder = null;
        View view = null;

        if(viewType == TYPE_STATUS){
            view = inflater.inflate(R.layout.item_star_homepage_status,parent,false);
            starHomepageBaseViewHolder = new StarStatusViewHolder(context,view,listener);
        }else if(viewType == TYPE_IMAGE_STATUS){
            view = inflater.inflate(R.layout.item_star_homepage_image_status,parent,false);
            starHomepageBaseViewHolder = new StarImageStatusViewHolder(context,view,listener);
        }

        return starHomepageBaseViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // A row counts as last only at the final index and only after paging has ended. With 20
        // items and hasMore true, position 19 gets false; after setHasMore(false) and a redraw, it
        // gets true.
        boolean isLastOne = position == items.size() - 1 && !hasMore;
        if(holder instanceof StarStatusViewHolder){
            ((StarStatusViewHolder) holder).bindStatus(items.get(position),isLastOne);
        }else if(holder instanceof StarImageStatusViewHolder){
            ((StarImageStatusViewHolder) holder).bindStatus(items.get(position),isLastOne);
        }
    }

    @Override
    public int getItemCount() {
        return null == items ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Only type "0" gives a text row. A null type or any other value gives an image row, since
        // TextUtils.equals handles null.
        if(TextUtils.equals(items.get(position).type,"0")){
            return TYPE_STATUS;
        }else{
            return TYPE_IMAGE_STATUS;
        }
    }
}
