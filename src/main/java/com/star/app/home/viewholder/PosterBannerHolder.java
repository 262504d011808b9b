/*
 * Shows a list of posters as a horizontally paging banner inside the given RelativeLayout, with a
 * row of dot indicators and automatic advancing every five seconds. The constructor builds the
 * pager and dots at once. After that, the page-change listener and the PosterHandler message loop
 * share currentIndex: each selection posts its position back through the handler, and each
 * auto-scroll message moves one page ahead and schedules the next. With more than two posters the
 * pager starts deep inside a large index range so it can be swiped either way, and positions are
 * reduced modulo the poster count for the dots. pause, resume and release control the pending
 * messages from outside.
 */
package com.star.app.home.viewholder;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.PosterInfo;
import com.star.app.home.adapter.BannerPagerAdapter;
import com.star.app.listener.HomeActionListener;
import com.star.app.utils.AppUtils;
import com.star.app.widgets.MyViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 主页海报列表
 */
public class PosterBannerHolder extends BaseViewHolder {

    /**
     * Message codes handled in handleMessage; other codes fall through to the default branch.
     */
    private final int autoScrollWhat = 1;
    private final int pageChangeWhat = 4;

    /**
     * Created in the constructor and set to null by release; after that, pause and resume do
     * nothing.
     */
    private PosterHandler handler = null;
    /**
     * Five seconds between automatic page moves, in milliseconds.
     */
    private final long autoScrollDelay = 1000 * 5;
    private ViewPager viewPager;
    private BannerPagerAdapter adapter;
    private ArrayList<PosterInfo> posters = null;
    private Context context = null;

    /**
     * Start item of the pager: 0 for two or fewer posters, otherwise a large multiple of the
     * poster count.
     */
    private int baseIndex = 0;
    /**
     * Pager item the auto-scroll advances from; kept in step with the user's swipes through
     * pageChangeWhat messages.
     */
    private int currentIndex = 0;

    private LinearLayout indicatorLayout;
    private ImageView indicatorImage;
    private TextView indicatorText;
    private HomeActionListener clickListener = null;
    private RelativeLayout container = null;
    private float lastOffset = 0;

    public PosterBannerHolder(Context context, RelativeLayout container, ArrayList<PosterInfo> posters, HomeActionListener l) {
        super(container);

        this.context = context;
        this.container = container;
        this.posters = posters;
        this.clickListener = l;
        handler = new PosterHandler(this);
        // Clears the container so that its children are the pager and indicator row that initViews
        // adds.
        if (this.container != null)
            this.container.removeAllViews();
        initViews();
    }

    private void initViews() {
        currentIndex = 0;
        if (posters != null && posters.size() > 2) {
            int count = posters.size();
            //从虚拟页的中间开始，可向两边无限循环滑动
            baseIndex = 1073741823 - 1073741823 % count;
            currentIndex = baseIndex;
        }
        viewPager = new MyViewPager(context);
        container.addView(viewPager);

        // A single poster gets no indicator row and no auto-scroll.
        if (posters != null && posters.size() > 1) {
            indicatorLayout = new LinearLayout(context);
            RelativeLayout.LayoutParams indicatorLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            indicatorLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            indicatorLayoutParams.setMargins(0, 0, 0, AppUtils.getDimensionPixelSize(R.dimen.dimen_size_5));
            indicatorLayout.setLayoutParams(indicatorLayoutParams);
            indicatorLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            addIndicators();
            indicatorLayout.setPadding(0, 0, AppUtils.getDimensionPixelSize(R.dimen.dimen_size_10), 0);
            container.addView(indicatorLayout);
        }

        adapter = new BannerPagerAdapter(context, posters, clickListener);
        viewPager.setAdapter(adapter);
        // The start item is selected before the listener is attached, so no pageChangeWhat message
        // is posted for it.
        viewPager.setCurrentItem(currentIndex);
        addPageChangeListener();
        if (posters != null && posters.size() > 1) {
            handler.sendEmptyMessageDelayed(autoScrollWhat, autoScrollDelay);
        }
    }

    private void addIndicators() {
        if (posters != null && posters.size() > 1)
            for (int i = 0; i <= posters.size() - 1; i++) {
                addIndicator(i);
            }
    }

    private void addIndicator(int focus) {
        ImageView image = new ImageView(context);
        // Only the first dot starts highlighted, matching the start item, which maps to poster 0
        // in both the looping and the plain case.
        if (focus == 0)
            image.setBackgroundResource(R.drawable.poster_indicator_focus);
        else
            image.setBackgroundResource(R.drawable.poster_indicator_default);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(AppUtils.getDimensionPixelSize(R.dimen.dimen_size_2), 0,
                AppUtils.getDimensionPixelSize(R.dimen.dimen_size_2), 0);
        indicatorLayout.addView(image, layoutParams);
    }

    /**
     * Every dot is reset to the default look and then the one at index is highlighted; an index
     * outside 0..size-1 leaves all dots plain.
     */
    private void updateIndicators(int index) {
        if (indicatorLayout != null) {
            for (int i = 0; i < posters.size(); i++) {
                indicatorLayout.getChildAt(i).setBackgroundResource(R.drawable.poster_indicator_default);
                if (index == i) {
                    indicatorLayout.getChildAt(i).setBackgroundResource(R.drawable.poster_indicator_focus);
                }
            }
        }
    }

    private void addPageChangeListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The raw pager position goes back through the handler, and currentIndex is
                // updated when the handler processes it, not here.
                handler.sendMessage(Message.obtain(handler, pageChangeWhat, position, 0));

                // Only the looping case needs reducing, since with two or fewer posters the
                // position is already a poster index. For example, with 7 posters baseIndex is
                // 1073741823, and position 1073741825 gives dot 2.
                if (posters.size() > 2) {
                    position %= posters.size();
                    if (position < 0) {
                        position = posters.size() + position;
                    }
                }
                updateIndicators(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Every scroll state change drops all queued messages, so a queued auto-scroll
                // cannot move the page while the user drags or the pager settles; only idle
                // schedules the next one, five seconds later.
                handler.removeCallbacksAndMessages(null);
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        //当前没有执行任何动作
                        handler.sendEmptyMessageDelayed(autoScrollWhat, autoScrollDelay);
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        //手指拖动
                        handler.sendEmptyMessage(2);
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Holds the holder only weakly, so queued messages do not keep the holder reachable; messages
     * that arrive after it is collected are dropped.
     */
    public static class PosterHandler extends Handler {
        private final WeakReference<PosterBannerHolder> holder;

        public PosterHandler(PosterBannerHolder h) {
            holder = new WeakReference<PosterBannerHolder>(h);
        }

        @Override
        public void handleMessage(Message msg) {
            if (holder.get() == null)
                return;
            holder.get().handleMessage(msg);
        }
    }

    public void handleMessage(Message message) {
        // If an auto-scroll is still queued while the pager has left its start item, that queued
        // message is removed; an autoScrollWhat message schedules its own successor below, so one
        // stays pending.
        if (handler.hasMessages(autoScrollWhat) && currentIndex != baseIndex) {
            handler.removeMessages(autoScrollWhat);
        }
        switch (message.what) {
            case autoScrollWhat:
                // baseIndex is 0 only for two or fewer posters, where pages do not loop, so the
                // last poster wraps back to the first; otherwise the index simply grows.
                if (baseIndex == 0 && posters != null && currentIndex == posters.size() - 1) {
                    currentIndex = 0;
                } else {
                    currentIndex++;
                }
                viewPager.setCurrentItem(currentIndex, true);
                handler.sendEmptyMessageDelayed(autoScrollWhat, autoScrollDelay);
                break;
            case pageChangeWhat:
                currentIndex = message.arg1;
                break;
            default:
                break;
        }
    }

    public void pause() {
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    /**
     * Queues one auto-scroll without clearing any already queued; pause clears them all.
     */
    public void resume() {
        if (handler != null)
            handler.sendEmptyMessageDelayed(autoScrollWhat, autoScrollDelay);
    }

    /**
     * The handler is dropped for good, so a later pause or resume does nothing.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
