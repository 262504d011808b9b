/*
 * A RecyclerView with overscroll turned off that reports when the end of its content is reached.
 * When given a ViewPager, it also keeps its parent from stealing touch events. After each scroll,
 * isAtBottom compares extent plus offset with the scroll range along the layout manager's
 * orientation. The registered callback's onLoadMore is called every time that comparison holds.
 */
package com.star.app.widgets;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.star.app.listener.OnBrowseCallback;

/**
 * 解决滑动冲突的问题
 */
public class MyRecylerView extends RecyclerView {
    private OnBrowseCallback slideBottomListener = null;
    private ViewPager viewPager = null;

    public MyRecylerView(Context context) {
        super(context);
        initOverScroll();
    }

    public MyRecylerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initOverScroll();
    }

    public MyRecylerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initOverScroll();
    }

    public void setOnSlideBottomListener(OnBrowseCallback slideBottomListener) {
        this.slideBottomListener = slideBottomListener;
    }

    /**
     * 关闭过度滚动的效果
     */
    private void initOverScroll() {
        // setOverScrollMode exists from API 9 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            setOverScrollMode(OVER_SCROLL_NEVER);
        }
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (viewPager != null) {
            //保证父布局不拦截RecyclerView的滑动事件
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        if (isAtBottom() && slideBottomListener != null) {
            // Fires on every scroll callback while the list is at its end, so one gesture can
            // trigger it several times.
            slideBottomListener.onLoadMore();
        }
    }

    public boolean isAtBottom() {
        // Subclasses such as GridLayoutManager match here; any other manager, or none, gives
        // false.
        if (getLayoutManager() instanceof LinearLayoutManager) {
            if (((LinearLayoutManager) getLayoutManager()).getOrientation() == LinearLayoutManager.VERTICAL) {
                // Example: range 2000, extent 800 and offset 1200 give 2000 >= 2000, so the result
                // is true.
                return this != null && (computeVerticalScrollExtent() + computeVerticalScrollOffset() >= computeVerticalScrollRange());
            } else {
                return this != null && (computeHorizontalScrollExtent() + computeHorizontalScrollOffset() >= computeHorizontalScrollRange());
            }
        } else if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
            if (((StaggeredGridLayoutManager) getLayoutManager()).getOrientation() == LinearLayoutManager.VERTICAL) {
                return this != null && (computeVerticalScrollExtent() + computeVerticalScrollOffset() >= computeVerticalScrollRange());
            } else {
                return this != null && (computeHorizontalScrollExtent() + computeHorizontalScrollOffset() >= computeHorizontalScrollRange());
            }
        }
        return false;
    }
}
