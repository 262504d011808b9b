/*
 * Draws a HotInformation item with one cover image, up to three labels, a comment count and an end
 * layout shown only when isEnd is set, and reports taps on the card. Its steps match the
 * three-image holder, except that the whole image field goes to the loader as one URL. Each
 * constructor stores the context and one of two listener kinds, and the click handler calls
 * whichever is set. Exceptions during binding are printed and swallowed.
 */
package com.star.app.starhomepage.viewholder;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.HotInformation;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.ImportantItemListener;
import com.star.app.listener.LayoutProvider;
import com.star.app.listener.SafeClickListener;
import com.star.app.utils.ImageLoader;
import com.star.app.utils.StringUtils;

/**
 * 明星动态的单图样式
 */
@Deprecated
public class StarStatusViewHolder extends BaseViewHolder {

    /**
     * Passed to ImageLoader for the cover.
     */
    private Context context = null;
    /**
     * Set only by the ImportantItemListener constructor; statusListener is set only by the
     * LayoutProvider one.
     */
    private ImportantItemListener infoListener = null;
    private LayoutProvider statusListener = null;
    @BindView(R.id.card_view)
    CardView cardView;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.cover_iv)
    ImageView coverIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.lable_tv1)
    TextView lableTv1;
    @BindView(R.id.lable_tv2)
    TextView lableTv2;
    @BindView(R.id.lable_tv3)
    TextView lableTv3;
    @BindView(R.id.discuss_tv)
    TextView discussNumTv;
    @BindView(R.id.end_layout)
    LinearLayout endLayout;

    public StarStatusViewHolder(Context context, View itemView, ImportantItemListener infoListener) {
        super(itemView);
        this.context = context;
        this.infoListener = infoListener;
    }

    public StarStatusViewHolder(Context context, View itemView, LayoutProvider statusListener) {
        super(itemView);
        this.context = context;
        this.statusListener = statusListener;
    }


    /**
     * The end layout follows isEnd even when info is null. The other views change only for
     * non-null info.
     */
    public void bindStatus(final HotInformation info, boolean isEnd) {
        try {
            if (isEnd) {
                endLayout.setVisibility(View.VISIBLE);
            } else {
                endLayout.setVisibility(View.GONE);
            }
            if (info != null) {
                titleTv.setText(info.getTitle());
                timeTv.setText(info.getPublishDate());
                // Labels are hidden first so a reused row shows none of its previous item's
                // labels. The branches below reveal only the ones they fill.
                lableTv1.setVisibility(View.GONE);
                lableTv2.setVisibility(View.GONE);
                lableTv3.setVisibility(View.GONE);
                String lables = info.label;
                if (!TextUtils.isEmpty(lables)) {
                    // Labels are comma separated: "a,b,c" fills all three, more show the first
                    // three, and text without a comma shows as one label.
                    if (lables.contains(",")) {
                        // split drops trailing empty pieces: "a,b," shows a and b, and "," yields
                        // no elements and so no label.
                        String[] lableArray = lables.split(",");
                        if (lableArray != null && lableArray.length > 0) {
                            if (lableArray.length == 1) {
                                lableTv1.setVisibility(View.VISIBLE);
                                lableTv1.setText(lableArray[0]);
                            } else if (lableArray.length == 2) {
                                lableTv1.setVisibility(View.VISIBLE);
                                lableTv2.setVisibility(View.VISIBLE);
                                lableTv1.setText(lableArray[0]);
                                lableTv2.setText(lableArray[1]);
                            } else if (lableArray.length >= 3) {
                                lableTv1.setVisibility(View.VISIBLE);
                                lableTv2.setVisibility(View.VISIBLE);
                                lableTv3.setVisibility(View.VISIBLE);
                                lableTv1.setText(lableArray[0]);
                                lableTv2.setText(lableArray[1]);
                                lableTv3.setText(lableArray[2]);
                            }
                        }
                    } else {
                        lableTv1.setVisibility(View.VISIBLE);
                        lableTv1.setText(lables);
                    }
                }
                // A count above 999 shows as "999+", e.g. 1200. An empty or non-numeric count shows
                // as 0.
                int discussNum = StringUtils.toInt(info.getCommentNum());
                // The boundary is strict: 999 is shown as "999" and 1000 as "999+".
                if (discussNum > 999) {
                    discussNumTv.setText("999+");
                } else {
                    discussNumTv.setText("" + discussNum);
                }
                // Unlike in the three-image holder, the image field is not split, so a value
                // holding several comma-separated URLs is passed whole.
                ImageLoader.loadImage(context, coverIv, info.getImage(), R.drawable.hot_infomation_default, R.drawable.hot_infomation_default, true);
                // The handler is replaced on each bind with non-null info, so a tap reports the
                // item bound last.
                cardView.setOnClickListener(new SafeClickListener(new ClickCallback() {
                    @Override
                    public void _onClick(View v) {
                        // Both listeners are checked because either constructor may have been
                        // used.
                        if (statusListener != null) {
                            statusListener.onStatusClick(info);
                        }
                        if (infoListener != null) {
                            infoListener.onInfoClick(info);
                        }
                    }
                }));
            }
        } catch (Exception e) {
            // The failure is only printed, and the row stays as far as binding got.
            e.printStackTrace();
        }
    }
}
