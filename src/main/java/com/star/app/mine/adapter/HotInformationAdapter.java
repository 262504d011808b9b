/*
 * Feeds a list of HotInformation beans to a RecyclerView and picks one of two row layouts for each
 * item from its type field. getItemViewType picks the view type, and onCreateViewHolder inflates
 * the matching layout and holder with the shared click listener. onBindViewHolder then stamps a
 * divider type on the bean and hands the bean, with a last-row flag, to that holder.
 */
package com.star.app.mine.adapter;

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
import com.star.app.listener.HotInfoSelectListener;
import com.star.app.home.viewholder.HomeImageStatusViewHolder;
import com.star.app.home.viewholder.HotInformationViewHolder;

import java.util.ArrayList;

/**
 * @desc 热点资讯列表适配器
 */
public class HotInformationAdapter extends BaseRecyclerAdapter {
    private final int TYPE_NORMAL = 1;
    private final int TYPE_IMAGE = 2;

    private Context context = null;
    private HotInfoSelectListener clickListener = null;
    private ArrayList<HotInformation> infos = null;
    private LayoutInflater inflater = null;

    /**
     * Defaults to true, which keeps isLast false for every row until setHideLast(false) is called.
     */
    private boolean hideLast = true;

    public HotInformationAdapter(Context context, HotInfoSelectListener l, ArrayList<HotInformation> infos) {
        this.context = context;
        this.clickListener = l;
        this.infos = infos;
        this.inflater = LayoutInflater.from(context);
    }

    public void setHideLast(boolean hide) {
        this.hideLast = hide;
    }

    /**
     * Swaps the list reference only, and nothing here refreshes the rows; a null list makes
     * getItemCount return 0.
     */
    public void setInfos(ArrayList<HotInformation> infos) {
        this.infos = infos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;

        if (viewType == TYPE_NORMAL) {
            View view = inflater.inflate(R.layout.item_nomal_status, parent, false);
            holder = new HotInformationViewHolder(this.context, view, this.clickListener);
        } else if (viewType == TYPE_IMAGE) {
            View view = inflater.inflate(R.layout.item_image_status, parent, false);
            holder = new HomeImageStatusViewHolder(this.context, view, this.clickListener);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // True only for the final position, and only when hideLast is false; for a 5-item list
        // with hideLast false, position 4 gets true and positions 0 to 3 get false.
        boolean isLast = position == infos.size() - 1 && !hideLast;

        // Writes into the shared bean on every bind: the first row gets divideType 2 and all
        // others get 0, so a bean that moves off position 0 is reset when it is rebound.
        if (position == 0) {
            infos.get(position).divideType = 2;
        } else {
            infos.get(position).divideType = 0;
        }

        if (holder instanceof HotInformationViewHolder) {
            HotInformationViewHolder viewHolder = (HotInformationViewHolder) holder;
            viewHolder.bind(infos.get(position), isLast);

        } else if (holder instanceof HomeImageStatusViewHolder) {
            HomeImageStatusViewHolder viewHolder = (HomeImageStatusViewHolder) holder;
            viewHolder.bind(infos.get(position), isLast);
        }
    }

    @Override
    public int getItemCount() {
        return infos == null ? 0 : infos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type "0" maps to TYPE_NORMAL; TextUtils.equals tolerates null, so a null or any other
        // type falls to TYPE_IMAGE.
        if (TextUtils.equals(infos.get(position).type, "0")) {
            return TYPE_NORMAL;
        } else {
            return TYPE_IMAGE;
        }
    }
}
