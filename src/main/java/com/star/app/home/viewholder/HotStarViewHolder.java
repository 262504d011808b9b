/*
 * Hosts the horizontal hot-star strip inside a home list row. The constructor does all the work.
 * It lays out a nested RecyclerView horizontally, fills it with a HotStarAdapter over the given
 * list and listener, and makes a tap on the root layout call onMoreClick. This holder has no bind
 * step, so the strip's content comes entirely from the constructor arguments.
 */
package com.star.app.home.viewholder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.MyLinearLayoutManager;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.HotStarInfo;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.HomeActionListener;
import com.star.app.listener.SafeClickListener;
import com.star.app.home.adapter.HotStarAdapter;

import java.util.ArrayList;

public class HotStarViewHolder extends BaseViewHolder {

    @BindView(R.id.root_layout)
    LinearLayout rootLayout;

    @BindView(R.id.hot_star_rv)
    RecyclerView hotStarRecylerView;

    public HotStarViewHolder(Context context,View view, ArrayList<HotStarInfo> dataList, final HomeActionListener listener) {
        super(view);
        // The bound fields are used right after super(view), so they must already be set when that
        // call returns.
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hotStarRecylerView.setLayoutManager(layoutManager);
        HotStarAdapter hotStarAdapter = new HotStarAdapter(context,dataList,listener);
        hotStarRecylerView.setAdapter(hotStarAdapter);

        // A tap on the root layout reports onMoreClick, guarded against a null listener.
        rootLayout.setOnClickListener(new SafeClickListener(new ClickCallback() {
            @Override
            public void _onClick(View v) {
                if(listener != null){
                    listener.onMoreClick();
                }
            }
        }));
    }
}
