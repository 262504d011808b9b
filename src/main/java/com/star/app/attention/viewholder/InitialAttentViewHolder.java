/*
 * Binds one selectable star in a star picker with avatar, name and follower count. A check icon
 * and the avatar stroke color show whether the star is selected. Taps on the row report only the
 * position to a StarSelectListener, which is supplied through setListener after construction.
 */
package com.star.app.attention.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.InitialStarInfo;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.SafeClickListener;
import com.star.app.listener.StarSelectListener;
import com.star.app.utils.AppUtils;
import com.star.app.utils.ImageLoader;
import com.star.app.widgets.ShapedImageView;

/**
 * 加关注时的明星列表
 */
@Deprecated
public class InitialAttentViewHolder extends BaseViewHolder {

    @BindView(R.id.initial_attent_item_layout)
    LinearLayout rootLayout;

    @BindView(R.id.head_iv)
    ShapedImageView headIv;

    @BindView(R.id.name_tv)
    TextView nameTv;

    @BindView(R.id.attent_num_tv)
    TextView attentNumTv;

    @BindView(R.id.star_sel_iv)
    ImageView starSelIv;

    private StarSelectListener listener = null;
    private Context context = null;

    public InitialAttentViewHolder(Context c, View view) {
        super(view);
        context = c;
    }

    /**
     * Until this is called, taps on the row do nothing.
     */
    public void setListener(StarSelectListener l) {
        listener = l;
    }

    public void bindStar(InitialStarInfo star, final int position) {
        if (star != null) {
            // Both branches set the icon and the stroke, so a recycled holder does not keep the
            // previous star's selection look. isSel true gives the check icon and the color_base
            // stroke.
            if (star.isSel) {
                starSelIv.setVisibility(View.VISIBLE);
                headIv.setStrokeColor(AppUtils.getColorValue(R.color.color_base));
            } else {
                starSelIv.setVisibility(View.GONE);
                headIv.setStrokeColor(AppUtils.getColorValue(R.color.color_f2f2f2));
            }

            ImageLoader.loadImage(context, headIv, star.getImage(), R.drawable.star_default_icon, R.drawable.star_default_icon, true);
            nameTv.setText(star.getName());
            attentNumTv.setText(AppUtils.formatCount(star.getFans()) + "人关注");

            rootLayout.setOnClickListener(new SafeClickListener(new ClickCallback() {
                @Override
                public void _onClick(View v) {
                    // Only the position reaches the listener. The views change only in bindStar,
                    // so a new selection shows after this row is bound again.
                    if (listener != null) {
                        listener.onStarSelect(position);
                    }
                }
            }));
        }
    }

}
