/*
 * Shows a feed of HotInformation entries, each as either a plain status row or an image status
 * row, chosen from the entry's type string. Before binding, the adapter writes a divider style
 * into the entry object itself and tells the holder whether the row is the last one. Binding
 * therefore changes the same objects the caller holds. Both holder kinds share the listener given
 * to the constructor.
 */
package com.star.app.attention.adapter;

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
import com.star.app.home.viewholder.HomeImageStatusViewHolder;
import com.star.app.home.viewholder.HotInformationViewHolder;
import com.star.app.listener.AttentionCountryListener;
import com.star.app.utils.LogUtils;

import java.util.ArrayList;

public class HotInformationAdapter extends BaseRecyclerAdapter {

    /**
     * View type ids: type "0" maps to viewTypeNormal and every other type to viewTypeImage.
     */
    private final int viewTypeNormal = 1;
    private final int viewTypeImage = 2;

    private Context context = null;
    private ArrayList<HotInformation> hotInformations = null;
    private AttentionCountryListener listener = null;
    private LayoutInflater inflater = null;

    public HotInformationAdapter(Context context, ArrayList<HotInformation> hotInformations, AttentionCountryListener listener) {
        super();
        this.context = context;
        this.hotInformations = hotInformations;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    public void setHotInformations(ArrayList<HotInformation> informations) {
        this.hotInformations = informations;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = null;
        View itemView = null;
        if (viewType == this.viewTypeNormal) {
            itemView = this.inflater.inflate(R.layout.item_nomal_status, parent, false);
            baseViewHolder = new HotInformationViewHolder(this.context, itemView, this.listener);
        }else if (viewType == this.viewTypeImage) {
            itemView = this.inflater.inflate(R.layout.item_image_status, parent, false);
            baseViewHolder = new HomeImageStatusViewHolder(this.context, itemView, this.listener);
        }

        return baseViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Compared against the current list size; for example, with 4 entries only position 3 gets
        // true.
        boolean isLast = position == this.hotInformations.size() - 1;
        // the first item uses divider type 2, all others type 0
        if (position == 0) {
            this.hotInformations.get(position).divideType = 2;
        }else {
            // Set explicitly rather than left alone, so an entry that was once bound at position 0
            // loses type 2 when it later binds at another position.
            this.hotInformations.get(position).divideType = 0;
        }
        // The holder class mirrors the view type chosen in getItemViewType, so each entry reaches
        // the holder built for its layout.
        if (holder instanceof HotInformationViewHolder) {
            ((HotInformationViewHolder) holder).bind(this.hotInformations.get(position), isLast);
        }else if (holder instanceof HomeImageStatusViewHolder) {
            ((HomeImageStatusViewHolder) holder).bind(this.hotInformations.get(position), isLast);
        }
    }

    @Override
    public int getItemCount() {
        // Logs on every call, and RecyclerView calls this method often during layout.
        LogUtils.info("datalistsize:" + (hotInformations == null ? 0 : hotInformations.size()));
        return hotInformations == null ? 0 : hotInformations.size();
    }

    @Override
    public int getItemViewType(int position) {
        // TextUtils.equals accepts null, so an entry with a null type is shown as an image row;
        // only the exact string "0" gives a plain row.
        if (TextUtils.equals(this.hotInformations.get(position).type, "0")) {
            return this.viewTypeNormal;
        }
        return this.viewTypeImage;
    }
}
