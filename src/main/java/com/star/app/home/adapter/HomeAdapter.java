/*
 * Lays out the home feed as a fixed stack of rows: an optional poster banner, a tab report row, an
 * optional hot star strip, then one row per HotInformation. Each setter stores its data set and
 * the number of rows it takes. getItemCount, getItemViewType and onBindViewHolder all work out
 * positions from those counts in the same order, so the counts must stay in step with the lists.
 * The banner, report and star rows get their data when their holders are created, and only
 * information rows are bound per position. The banner and report holders are kept so the host's
 * onPause, onResume and onDestroy can be forwarded to them.
 */
package com.star.app.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.star.app.R;
import com.star.app.baseadapter.BaseRecyclerAdapter;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.AdInfo;
import com.star.app.bean.HotInformation;
import com.star.app.bean.HotStarInfo;
import com.star.app.bean.PosterInfo;
import com.star.app.bean.TextSwitcherInfo;
import com.star.app.listener.HomeActionListener;
import com.star.app.home.viewholder.HomeAdViewHolder;
import com.star.app.home.viewholder.HomeImageStatusViewHolder;
import com.star.app.home.viewholder.HomeTabReportViewHolder;
import com.star.app.home.viewholder.HotInformationViewHolder;
import com.star.app.home.viewholder.HotStarViewHolder;
import com.star.app.home.viewholder.PosterBannerHolder;

import java.util.ArrayList;

public class HomeAdapter extends BaseRecyclerAdapter {
    // 大图
    private final int TYPE_POSTER = 1;
    private final int TYPE_TAB_REPORT = 2;
    // 热门明星
    private final int TYPE_HOT_STAR = 3;
    private final int TYPE_HOT_INFORMATION = 4;
    // 图集
    private final int TYPE_IMAGE_STATUS = 5;
    // 广告
    private final int TYPE_AD = 6;

    private Context context = null;
    private HomeActionListener listener = null;
    private LayoutInflater inflater = null;

    // 大图
    private ArrayList<PosterInfo> posters = null;
    private ArrayList<TextSwitcherInfo> textSwitchers = null;
    // 热门明星
    private ArrayList<HotStarInfo> hotStars = null;
    private ArrayList<HotInformation> hotInformations = null;
    // 广告
    private AdInfo adInfo = null;

    /**
     * Only the most recently created banner and report holders are kept, and the lifecycle methods
     * reach only these.
     */
    private PosterBannerHolder posterViewHolder = null;
    private HomeTabReportViewHolder tabReportViewHolder = null;

    /**
     * Rows each section takes: 0 or 1 for the banner, report and star sections, and the list size
     * for information rows.
     */
    private int posterCount = 0;
    private int textSwitcherCount = 0;
    private int hotStarCount = 0;
    private int hotInformationCount = 0;

    private String month;
    private String date;

    public HomeAdapter(Context context, HomeActionListener listener) {
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    public void setPosters(ArrayList<PosterInfo> posters) {
        this.posters = posters;
        // All posters share a single banner row, and a null or empty list drops that row.
        posterCount = this.posters == null || this.posters.size() == 0 ? 0 : 1 ;
    }

    public void setTextSwitchers(ArrayList<TextSwitcherInfo> textSwitchers) {
        this.textSwitchers = textSwitchers;
        // The report row is counted whenever this is called, even with a null list.
        textSwitcherCount = 1;
    }

    public void setHotStars(ArrayList<HotStarInfo> hotStars) {
        this.hotStars = hotStars;
        // The whole star list becomes a single strip row. A null or empty list removes the row.
        hotStarCount = this.hotStars == null || this.hotStars.size() == 0 ? 0 : 1;
    }

    public void setHotInformations(ArrayList<HotInformation> hotInformations) {
        this.hotInformations = hotInformations;
        // Each item is a row of its own, so the feed grows by the size of the list.
        hotInformationCount = this.hotInformations == null ? 0 : this.hotInformations.size();
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    /**
     * Month and date are read only when onCreateViewHolder builds the report holder, along with
     * adInfo, so setting them later does not reach a holder that already exists.
     */
    public void setMonth(String month) {
        this.month = month;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        if (viewType == TYPE_POSTER) {
            View view = inflater.inflate(R.layout.item_poster, parent, false);
            // The banner holder gets the poster list and listener here; no later bind call passes
            // it data.
            posterViewHolder = new PosterBannerHolder(context,
                    (RelativeLayout) view,
                    posters,
                    listener);
            viewHolder = posterViewHolder;
        } else if (viewType == TYPE_TAB_REPORT) {
            View view = inflater.inflate(R.layout.item_home_tab_report, parent, false);
            tabReportViewHolder = new HomeTabReportViewHolder(view, context, listener, textSwitchers, adInfo, month, date);
            viewHolder = tabReportViewHolder;
        } else if (viewType == TYPE_HOT_STAR) {
            View view = inflater.inflate(R.layout.item_hot_star, parent, false);
            viewHolder = new HotStarViewHolder(context,
                    view,
                    hotStars,
                    listener);
        } else if (viewType == TYPE_HOT_INFORMATION) {
            View view = inflater.inflate(R.layout.item_nomal_status, parent, false);
            viewHolder = new HotInformationViewHolder(context, view, listener);
        } else if (viewType == TYPE_IMAGE_STATUS) {
            View view = inflater.inflate(R.layout.item_image_status, parent, false);
            viewHolder = new HomeImageStatusViewHolder(context, view, listener);
        } else if (viewType == TYPE_AD) {
            View view = inflater.inflate(R.layout.item_home_ad, parent, false);
            viewHolder = new HomeAdViewHolder(view, listener);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Removes the leading fixed rows to get the information index; for example, with the
        // banner and report shown and no star strip, position 3 gives 3 - 1 - 1 - 0 = 1.
        int index = position - posterCount - textSwitcherCount - hotStarCount;
        if (holder instanceof HotInformationViewHolder || holder instanceof HomeImageStatusViewHolder) {
            if (index >= 0 && index < hotInformations.size()) {
                // Information rows come last in the feed, so the final information item is also
                // the last row.
                boolean isLast = index == (hotInformations.size() - 1);
                // divideType is written onto the item on every bind: 1 for the first information
                // row and 0 for all others.
                if (index == 0) {
                    hotInformations.get(index).divideType = 1;
                } else {
                    hotInformations.get(index).divideType = 0;
                }
                if (holder instanceof HotInformationViewHolder) {
                    ((HotInformationViewHolder) holder).bind(hotInformations.get(index), isLast);
                } else if (holder instanceof HomeImageStatusViewHolder) {
                    ((HomeImageStatusViewHolder) holder).bind(hotInformations.get(index), isLast);
                }

            }
        } else if (holder instanceof HomeAdViewHolder) {
            ((HomeAdViewHolder)holder).bind(context, hotInformations.get(index), index, position);
        }
    }

    @Override
    public int getItemCount() {
        return posterCount + textSwitcherCount + hotStarCount + hotInformationCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Sections are checked in feed order against running totals of the counts; for example,
        // with counts 1, 1, 0, 4, positions 0 and 1 are the banner and report, and positions 2 to
        // 5 are information rows.
        if (posterCount != 0 && position <= posterCount - 1) {
            return TYPE_POSTER;
        }
        if (textSwitcherCount != 0 && position <= posterCount + textSwitcherCount - 1) {
            return TYPE_TAB_REPORT;
        }
        if (hotStarCount != 0 && position <= posterCount + textSwitcherCount + hotStarCount - 1) {
            return TYPE_HOT_STAR;
        }
        if (hotInformationCount != 0
                && position <= posterCount + textSwitcherCount + hotStarCount + hotInformationCount - 1) {
            int index = position - posterCount - textSwitcherCount - hotStarCount;
            HotInformation information = hotInformations.get(index);
            // The item's type string picks the row: "0" gives a plain information row, "1" an ad,
            // and any other value, null included, an image row.
            if (TextUtils.equals(information.type, "0")) {
                return TYPE_HOT_INFORMATION;
            } else if (TextUtils.equals(information.type, "1")) {
                return TYPE_AD;
            } else {
                return TYPE_IMAGE_STATUS;
            }
        }
        return super.getItemViewType(position);
    }

    /**
     * Forwards the host's pause and resume to the banner and report holders, which are never
     * rebound through onBindViewHolder.
     */
    public void onPause() {
        if (posterViewHolder != null) {
            posterViewHolder.pause();
        }
        if (tabReportViewHolder != null) {
            tabReportViewHolder.onStop();
        }
    }

    public void onResume() {
        if (posterViewHolder != null) {
            posterViewHolder.resume();
        }
        if (tabReportViewHolder != null) {
            tabReportViewHolder.onStart();
        }
    }

    public void onDestroy() {
        if (posterViewHolder != null) {
            posterViewHolder.release();
        }
        if (tabReportViewHolder != null) {
            tabReportViewHolder.release();
        }
    }
}
