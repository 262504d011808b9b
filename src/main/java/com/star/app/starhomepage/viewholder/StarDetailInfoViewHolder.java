/*
 * Shows a description text with a "more" view, and reports taps on that view to the
 * ImportantItemListener given at construction.
 */
package com.star.app.starhomepage.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.ImportantItemListener;
import com.star.app.listener.SafeClickListener;

@Deprecated
public class StarDetailInfoViewHolder extends BaseViewHolder {


    private Context context = null;
    private ImportantItemListener infoListener = null;
    @BindView(R.id.more_tv)
    TextView moreTv;
    @BindView(R.id.desc_tv)
    TextView descTv;

    public StarDetailInfoViewHolder(View itemView, Context context, ImportantItemListener infoListener) {
        super(itemView);
        this.context = context;
        this.infoListener = infoListener;
    }

    /**
     * Empty or null content returns without touching the views. descTv then keeps its earlier
     * text, and moreTv keeps any earlier click handler.
     */
    public void bindDesc(final String content) {
        if (!TextUtils.isEmpty(content)) {
            descTv.setText(content);
            moreTv.setOnClickListener(new SafeClickListener(new ClickCallback() {
                @Override
                public void _onClick(View v) {
                    // The listener may be null, in which case the tap is ignored.
                    if (infoListener != null) {
                        infoListener.onMoreClick();
                    }
                }
            }));
        }
    }
}
