/*
 * Builds a home-tab header row with a month and date, an optional ad banner and a ViewFlipper of
 * headline pages. All content is bound once, from the constructor, by bindAd; the holder keeps the
 * headline list, listener and date strings it was given and reads them from click handlers later.
 * Taps on the ad, on its close button and on each headline go to the HomeActionListener, and
 * release empties the flipper when the owner is done with it.
 */
package com.star.app.home.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.AdInfo;
import com.star.app.bean.TextSwitcherInfo;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.HomeActionListener;
import com.star.app.listener.SafeClickListener;
import com.star.app.utils.AppUtils;
import com.star.app.utils.ImageLoader;

import java.util.ArrayList;

public class HomeTabReportViewHolder extends BaseViewHolder {
    @BindView(R.id.ad_layout)
    RelativeLayout adLayout;
    @BindView(R.id.ad_iv)
    ImageView adIv;
    @BindView(R.id.close_layout)
    RelativeLayout closeLayout;
    @BindView(R.id.month_tv)
    TextView monthTv;
    @BindView(R.id.date_tv)
    TextView dateTv;
    @BindView(R.id.viewflipper)
    ViewFlipper viewFlipper;

    /**
     * Read again inside each headline click handler, so the list passed in must still hold the
     * tapped index when a tap happens.
     */
    private ArrayList<TextSwitcherInfo> items = null;
    private HomeActionListener listener = null;
    private String month = null;
    private String date = null;

    public HomeTabReportViewHolder(
        View itemView,
        Context context,
        HomeActionListener listener,
        ArrayList<TextSwitcherInfo> list,
        final AdInfo ad,
        final String month,
        final String date) {
        super(itemView);
        this.listener = listener;
        this.items = list;
        this.month = month;
        this.date = date;

        // The fields above are assigned first because bindAd reads items, month, date and
        // listener.
        bindAd(context, ad);
    }

    /**
     * Both lifecycle hooks are empty, so starting and stopping the flipper is left to the view
     * itself.
     */
    public void onStart() {
    }

    public void onStop() {
    }

    /**
     * Stops the flipper and drops its pages; the holder does not rebuild them, since bindAd runs
     * only from the constructor.
     */
    public void release() {
        viewFlipper.stopFlipping();
        viewFlipper.removeAllViews();
    }

    /**
     * Shows the ad and fills the flipper with pages of three titles each.
     */
    private void bindAd(final Context context, final AdInfo ad) {
        monthTv.setText(month);
        dateTv.setText(date);

        // Without an ad the banner is hidden, but the month, date and headlines are still filled.
        if (null != ad) {
            adLayout.setVisibility(View.VISIBLE);

            ImageLoader.loadImage(
                context,
                adIv,
                ad.image,
                R.drawable.ad_default,
                R.drawable.ad_default,
                true);

            adLayout.setOnClickListener(new SafeClickListener(new ClickCallback() {
                @Override
                public void _onClick(View v) {
                    if (null != listener) {
                        listener.onItemClick(ad);
                    }
                }
            }));

            if(AppUtils.getIntPref("sp_key_colse_ad_home") == 1) {
                closeLayout.setVisibility(View.VISIBLE);
                closeLayout.setOnClickListener(new SafeClickListener(new ClickCallback() {
                    @Override
                    public void _onClick(View v) {
                        // The ad is hidden locally before the listener is told. The listener
                        // receives -1 for both position and dataPosition.
                        adLayout.setVisibility(View.GONE);
                        if (null != listener) {
                            listener.onItemRemoved(ad, -1, -1);
                        }
                    }
                }));

            }else{
                closeLayout.setVisibility(View.GONE);
            }
        } else {
            adLayout.setVisibility(View.GONE);
        }

        // count is the number of pages, the item count divided by three and rounded up: 7 items
        // give 2 + 1 = 3 pages, 6 give 2, and an empty list gives 0 pages.
        int count;
        if (items.size() % 3 != 0) {
            count = (items.size() / 3) + 1;
        } else {
            count = (items.size() / 3);
        }

        for (int i = 0; i < count; i++) {
            // Each page inflates its own copy of the three-row layout with no parent; addView
            // below attaches it.
            View view = LayoutInflater.from(context).inflate(R.layout.layout_home_viewflipper, null);
            LinearLayout richLayout1 = view.findViewById(R.id.rich_layout1);
            LinearLayout richLayout2 = view.findViewById(R.id.rich_layout2);
            LinearLayout richLayout3 = view.findViewById(R.id.rich_layout3);

            TextView richTv1 = view.findViewById(R.id.rich_tv1);
            TextView richTv2 = view.findViewById(R.id.rich_tv2);
            TextView richTv3 = view.findViewById(R.id.rich_tv3);

            // Page i shows items 3i, 3i+1 and 3i+2; with 7 items page 2 has index 6 and two slots
            // past the end.
            int first = i * 3;
            int second = first + 1;
            int third = first + 2;
            if (first >= 0 && first < items.size()) {
                richTv1.setText(items.get(first).title);
                richLayout1.setOnClickListener(new SafeClickListener(new ClickCallback() {
                    @Override
                    public void _onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(items.get(first));
                        }
                    }
                }));
            } else {
                // Slots past the end of the list show a fixed placeholder title and have their
                // click listener cleared.
                richTv1.setText("豪门头条");
                richLayout1.setOnClickListener(null);
            }

            if (second >= 0 && second < items.size()) {
                richTv2.setText(items.get(second).title);
                richLayout2.setOnClickListener(new SafeClickListener(new ClickCallback() {
                    @Override
                    public void _onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(items.get(second));
                        }
                    }
                }));
            } else {
                richTv2.setText("豪门头条");
                richLayout2.setOnClickListener(null);
            }

            if (third >= 0 && third < items.size()) {
                richTv3.setText(items.get(third).title);
                richLayout3.setOnClickListener(new SafeClickListener(new ClickCallback() {
                    @Override
                    public void _onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(items.get(third));
                        }
                    }
                }));

            } else {
                richTv3.setText("豪门头条");
                richLayout3.setOnClickListener(null);
            }
            viewFlipper.addView(view);
        }

        // With one page or none there is nothing to flip through, so auto-start is turned off;
        // with more pages the flipper keeps its existing auto-start setting.
        if (count <= 1) {
            viewFlipper.setAutoStart(false);
        }
    }
}
