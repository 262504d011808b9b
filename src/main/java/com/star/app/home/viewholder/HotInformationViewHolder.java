/*
 * Fills a compact list row for a HotInformation item with title, publish time, up to three labels,
 * a capped comment count and a single cover image. It follows the same pattern as the image status
 * row but has no author name, head image or image count, and passes the whole image field to the
 * loader instead of splitting it. Three constructors each store one listener type, and the row tap
 * forwards the item to whichever was supplied; binding errors are caught and printed.
 */
package com.star.app.home.viewholder;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.HotInformation;
import com.star.app.listener.AttentionCountryListener;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.HomeActionListener;
import com.star.app.listener.HotInfoSelectListener;
import com.star.app.listener.SafeClickListener;
import com.star.app.utils.ImageLoader;
import com.star.app.utils.StringUtils;

public class HotInformationViewHolder extends BaseViewHolder {
    @BindView(R.id.status_layout)
    ConstraintLayout statusLayout;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.cover_iv)
    ImageView coverIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.discuss_tv)
    TextView discussNumTv;
    @BindView(R.id.end_layout)
    LinearLayout endLayout;
    @BindView(R.id.lable_tv1)
    TextView lableTv1;
    @BindView(R.id.lable_tv2)
    TextView lableTv2;
    @BindView(R.id.lable_tv3)
    TextView lableTv3;

    /**
     * Passed to ImageLoader when the cover is loaded.
     */
    private Context context = null;
    /**
     * Exactly one of these is non-null, chosen by the constructor used; the click handler skips
     * the others.
     */
    private HomeActionListener listener = null;
    private AttentionCountryListener actionListener = null;
    private HotInfoSelectListener selectListener = null;

    public HotInformationViewHolder(Context context, View itemView, AttentionCountryListener actionListener) {
        super(itemView);
        this.context = context;
        this.actionListener = actionListener;
    }

    public HotInformationViewHolder(Context context, View itemView, HomeActionListener listener) {
        super(itemView);
        this.context = context;
        this.listener = listener;
    }

    public HotInformationViewHolder(Context context, View itemView, HotInfoSelectListener listener) {
        super(itemView);
        this.context = context;
        this.selectListener = listener;
    }

    /**
     * endLayout is updated before the null check, so a null item still shows or hides the footer
     * but leaves the rest of the row as it was.
     */
    public void bind(final HotInformation hotInfo, boolean showEnd) {
        try {
            if (showEnd) {
                endLayout.setVisibility(View.VISIBLE);
            } else {
                endLayout.setVisibility(View.GONE);
            }

            if (null != hotInfo) {
                titleTv.setText(hotInfo.getTitle());
                timeTv.setText(hotInfo.getPublishDate());
                // Resetting all three labels first keeps a reused row from showing labels of the
                // item bound before it.
                lableTv1.setVisibility(View.GONE);
                lableTv2.setVisibility(View.GONE);
                lableTv3.setVisibility(View.GONE);

                String lable = hotInfo.label;
                if (!TextUtils.isEmpty(lable)) {
                    // Up to three comma separated labels are shown. "a,b" shows two, four or more
                    // parts show the first three, and "a," shows only "a".
                    if (lable.contains(",")) {
                        String labels[] = lable.split(",");
                        // A value of only commas splits into an empty array and shows no label.
                        if (null != labels && labels.length > 0) {
                            if (labels.length == 1) {
                                lableTv1.setVisibility(View.VISIBLE);
                                lableTv1.setText(labels[0]);
                            } else if (labels.length == 2) {
                                lableTv1.setVisibility(View.VISIBLE);
                                lableTv2.setVisibility(View.VISIBLE);
                                lableTv1.setText(labels[0]);
                                lableTv2.setText(labels[1]);
                            } else if (labels.length >= 3) {
                                lableTv1.setVisibility(View.VISIBLE);
                                lableTv2.setVisibility(View.VISIBLE);
                                lableTv3.setVisibility(View.VISIBLE);
                                lableTv1.setText(labels[0]);
                                lableTv2.setText(labels[1]);
                                lableTv3.setText(labels[2]);
                            }
                        }
                    } else {
                        // A value without commas, however long, goes into lableTv1 whole.
                        lableTv1.setVisibility(View.VISIBLE);
                        lableTv1.setText(lable);
                    }
                }

                // A missing or non-numeric comment count shows 0. Values over 999 show "999+", for
                // example 1200 becomes "999+".
                int discuss = StringUtils.toInt(hotInfo.getCommentNum());
                // Exactly 999 still shows "999"; only larger values are capped.
                if (discuss > 999) {
                    discussNumTv.setText("999+");
                } else {
                    discussNumTv.setText(discuss + "");
                }


                // Unlike the image status row, the image value is not split on commas and goes to
                // the loader as it is.
                ImageLoader.loadImage(
                    context,
                    coverIv,
                    hotInfo.getImage(),
                    R.drawable.hot_infomation_small_default,
                    R.drawable.hot_infomation_small_default,
                    true);

                // Unlike the image status row, the click listener is set whenever hotInfo is
                // non-null.
                statusLayout.setOnClickListener(new SafeClickListener(new ClickCallback() {
                    @Override
                    public void _onClick(View v) {
                        // The listeners are called in the order home, select, country.
                        if (null != listener) {
                            listener.onItemClick(hotInfo);
                        }
                        if (null != selectListener) {
                            selectListener.onSelect(hotInfo);
                        }
                        if (null != actionListener) {
                            actionListener.onHotInfoClick(hotInfo);
                        }
                    }
                }));
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed; views set before the failure keep their new
            // values.
            e.printStackTrace();
        }
    }
}
