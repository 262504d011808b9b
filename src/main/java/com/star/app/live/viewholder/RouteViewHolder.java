/*
 * Binds one route entry: it shows the route's name and uses a green or gray background to mark
 * whether it is the current selection. A tap on the row passes the route and its position to the
 * RouteClickListener given at construction. The adapter decides which route is selected and passes
 * that in as isSelect.
 */
package com.star.app.live.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.RouteInfo;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.RouteClickListener;
import com.star.app.listener.SafeClickListener;

public class RouteViewHolder extends BaseViewHolder {

    @BindView(R.id.root_layout)
    LinearLayout root_layout;

    @BindView(R.id.tv)
    TextView tv;

    private RouteClickListener listener = null;

    public RouteViewHolder(View itemView, RouteClickListener listener) {
        super(itemView);
        this.listener = listener;
    }

    /**
     * position and isSelect come from the caller at each bind; the holder keeps neither value
     * between binds.
     */
    public void bind(final RouteInfo info, final int position, boolean isSelect){
        if(info != null){
            tv.setText(info.name);

            // Both branches set a background, so a recycled row never keeps the look of an earlier
            // selection.
            if(isSelect){
                tv.setBackgroundResource(R.drawable.shape_round_green_solid);
            }else {
                tv.setBackgroundResource(R.drawable.shape_round_gray_solid);
            }

            // The click handler captures this bind's info and position, and a null listener just
            // ignores the tap.
            root_layout.setOnClickListener(new SafeClickListener(new ClickCallback() {
                @Override
                public void _onClick(View v) {
                    if(listener != null){
                        listener.onRouteClick(info, position);
                    }
                }
            }));
        }
    }
}
