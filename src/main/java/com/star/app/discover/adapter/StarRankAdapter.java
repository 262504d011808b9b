/*
 * Lists ranked stars under a fixed header row: position 0 always shows a guide row whose text
 * depends on the rank type, and each later position n shows the star at index n-1. Taps on the
 * guide go to openGuide, while the star rows pass the same listener to StarRankViewHolder for
 * follow and home-page taps. setRankType only stores the value, so the header text changes on its
 * next bind.
 */
package com.star.app.discover.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.star.app.R;
import com.star.app.baseadapter.BaseRecyclerAdapter;
import com.star.app.bean.RankStarInfo;
import com.star.app.callback.StarRankListener;
import com.star.app.discover.viewholder.StarRankViewHolder;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.SafeClickListener;

import java.util.ArrayList;

/**
 * 明星榜单adapter. Position 0 is the guide row, the stars follow from position 1, so the position
 * handed to onFollowClick is the adapter position of the star's row.
 */
public class StarRankAdapter extends BaseRecyclerAdapter {

    /**
     * These are the only two types getItemViewType returns, and onCreateViewHolder chooses the
     * layout by them.
     */
    private final int viewTypeGuide = 0;
    private final int viewTypeStar = 1;

    private Context context = null;
    private StarRankListener listener = null;
    private ArrayList<RankStarInfo> stars = null;
    private LayoutInflater inflater = null;
    /**
     * 0：总榜；1：飙升榜
     */
    private int rankType = 0;

    public StarRankAdapter(Context context, StarRankListener listener, ArrayList<RankStarInfo> stars) {
        super();
        this.context = context;
        this.listener = listener;
        this.stars = stars;
        this.inflater = LayoutInflater.from(context);
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? this.viewTypeGuide : this.viewTypeStar;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == this.viewTypeGuide) {
            View guideView = inflater.inflate(R.layout.item_star_rank_guide, parent, false);
            guideView.setOnClickListener(new SafeClickListener(new ClickCallback() {
                @Override
                public void _onClick(View v) {
                    if (listener != null) {
                        listener.openGuide();
                    }
                }
            }));
            // An empty anonymous subclass is enough because the guide row keeps no views of its
            // own; its text view is looked up again on each bind.
            return new RecyclerView.ViewHolder(guideView) {};
        }
        View itemView = inflater.inflate(R.layout.item_star_rank, parent, false);
        return new StarRankViewHolder(itemView, this.listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // For a star row the position serves twice, as the shown rank and as the follow position;
        // for example, position 4 shows stars.get(3) with rank 4.
        if (holder instanceof StarRankViewHolder) {
            // Row 1 holds the first star, ranked 1.
            ((StarRankViewHolder) holder).bindStar(this.context, this.stars.get(position - 1), position, position);
        } else {
            TextView rankTypeTv = holder.itemView.findViewById(R.id.rank_type_tv);
            // Any rankType other than 1, including the default 0, shows the overall-ranking text.
            rankTypeTv.setText(this.rankType == 1 ? "飙升榜：人气上升最快的明星" : "总榜：人气值最高的明星");
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the guide row, so a null or empty list still yields one row, and three
        // stars yield four.
        return 1 + (this.stars == null ? 0 : this.stars.size());
    }
}
