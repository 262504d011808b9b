/*
 * Inflates the title-bar layout into itself and looks up each part once. Taps on the search box,
 * calendar, right icon and add button all go through SafeClickListener to one _onClick, which
 * matches the tapped view's id to one method of the page's listener. A page sets the listener and
 * calls the show and set methods in any order after construction. Taps that arrive before a
 * listener is set are dropped.
 */
package com.star.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.star.app.R;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.SafeClickListener;

/**
 * Title bar of the home tabs: left logo, search box, title, and on the right a calendar, an icon
 * (messages) or an add button. Only the search box and the title show until a page turns the other
 * parts on.
 */
public class SearchTitleBar extends RelativeLayout implements ClickCallback {
    private TextView leftTv = null;
    private View searchLayout = null;
    private TextView titleTv = null;
    private TextView calendarTv = null;
    private ImageView rightIv = null;
    private TextView addTv = null;
    /**
     * Null until setOnSearchTitleBarListener is called. While it is null, _onClick ignores every
     * tap.
     */
    private OnSearchTitleBarListener listener = null;

    public SearchTitleBar(Context context) {
        super(context);
        initView(context);
    }

    public SearchTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the layout's views as children of the bar, so the
        // findViewById calls below search this bar and must come after the inflate.
        LayoutInflater.from(context).inflate(R.layout.search_title_bar_layout, this);
        leftTv = findViewById(R.id.search_bar_left_tv);
        searchLayout = findViewById(R.id.search_bar_search_layout);
        titleTv = findViewById(R.id.search_bar_title_tv);
        calendarTv = findViewById(R.id.search_bar_calendar_tv);
        rightIv = findViewById(R.id.search_bar_right_iv);
        addTv = findViewById(R.id.search_bar_add_tv);
        // Each clickable part gets its own SafeClickListener that wraps this bar, so all taps end
        // in _onClick. The left view and the title get no listener, so taps on them do nothing
        // here.
        searchLayout.setOnClickListener(new SafeClickListener(this));
        calendarTv.setOnClickListener(new SafeClickListener(this));
        rightIv.setOnClickListener(new SafeClickListener(this));
        addTv.setOnClickListener(new SafeClickListener(this));
    }

    public void setOnSearchTitleBarListener(OnSearchTitleBarListener listener) {
        this.listener = listener;
    }

    /**
     * 显示左侧标志
     */
    public void initLeftView() {
        leftTv.setVisibility(VISIBLE);
    }

    public void hideBackView() {
        // Hides the same left view that initLeftView shows.
        leftTv.setVisibility(GONE);
    }

    /**
     * 显示搜索框
     */
    public void initSearchView() {
        searchLayout.setVisibility(VISIBLE);
    }

    public void hideSearchView() {
        searchLayout.setVisibility(GONE);
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void showTitle() {
        titleTv.setVisibility(VISIBLE);
    }

    public void showCalendar() {
        calendarTv.setVisibility(VISIBLE);
    }

    public void setCalendarText(String text) {
        // Only changes the text. The calendar stays hidden until showCalendar is called.
        calendarTv.setText(text);
    }

    public void setRightIvImage(int resId) {
        // Sets the image whether or not the icon is visible; showRightIv is still needed to show
        // it.
        rightIv.setImageResource(resId);
    }

    public void showRightIv() {
        rightIv.setVisibility(VISIBLE);
    }

    public void showAddView() {
        addTv.setVisibility(VISIBLE);
    }

    @Override
    public void _onClick(View view) {
        if (listener == null) {
            return;
        }
        // The match is made on getId. For example, a tap on calendarTv reaches onCalendarClick,
        // and a view with any other id does nothing.
        if (view.getId() == R.id.search_bar_search_layout) {
            listener.openSearch();
        } else if (view.getId() == R.id.search_bar_calendar_tv) {
            listener.onCalendarClick();
        } else if (view.getId() == R.id.search_bar_right_iv) {
            listener.openMessages();
        } else if (view.getId() == R.id.search_bar_add_tv) {
            listener.onTitleAddClick();
        }
    }

    /**
     * Each page reacts only to the parts it shows, so every action defaults to nothing.
     */
    public interface OnSearchTitleBarListener {
        //点击搜索框
        default void openSearch() {
        }

        //点击右侧图标（消息）
        default void openMessages() {
        }

        //点击日历
        default void onCalendarClick() {
        }

        //点击添加
        default void onTitleAddClick() {
        }
    }
}
