/*
 * A vertical, centred layout that takes turns with a content view the caller passes in. showStatus
 * hides that content and shows this view with an image and a text, and showContent does the
 * reverse. A retry callback is held only while a status is shown. A tap goes through
 * SafeClickListener to _onClick, which calls the callback. The view starts hidden.
 */
package com.star.app.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.star.app.R;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.RetryCallback;
import com.star.app.listener.SafeClickListener;

/**
 * 空数据/加载失败的状态视图，放在内容视图旁边。showStatus hides the content view and shows an image
 * with a text; a tap calls the retry callback when one is given. showContent swaps back.
 */
public class StatusView extends LinearLayout implements ClickCallback {
    private ImageView statusIv = null;
    private TextView statusTv = null;
    /**
     * Set by showStatus and cleared by showContent. While it is null, taps do nothing.
     */
    private RetryCallback retryCallback = null;

    public StatusView(Context context) {
        super(context);
        initView(context);
    }

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Inflated into this view, so the layout's views become its children and can be found
        // below.
        LayoutInflater.from(context).inflate(R.layout.status_view_layout, this);
        statusIv = findViewById(R.id.status_iv);
        statusTv = findViewById(R.id.status_tv);
        // Hidden until a status is shown.
        setVisibility(GONE);
    }

    /**
     * 显示内容视图，隐藏状态视图
     */
    public void showContent(View content) {
        retryCallback = null;
        setOnClickListener(null);
        // Removing the listener does not reset clickable, so it is reset here. Without this, a
        // status shown later with no callback would still take taps.
        setClickable(false);
        setVisibility(GONE);
        // content may be null, in which case only this view is hidden.
        if (content != null) {
            content.setVisibility(VISIBLE);
        }
    }

    /**
     * 隐藏内容视图，显示状态图片和文字；callback为null时点击无效
     */
    public void showStatus(View content, int drawableRes, int stringRes, RetryCallback callback) {
        // Resolves the string resource and hands off to the String overload, which does the work.
        showStatus(content, drawableRes, getContext().getString(stringRes), callback);
    }

    public void showStatus(View content, int drawableRes, String text, RetryCallback callback) {
        if (content != null) {
            content.setVisibility(GONE);
        }
        statusIv.setImageResource(drawableRes);
        statusTv.setText(text);
        // An empty or null text hides the text line, so only the image shows.
        statusTv.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        retryCallback = callback;
        if (callback != null) {
            // setOnClickListener also makes the view clickable, so the whole status area takes
            // taps.
            setOnClickListener(new SafeClickListener(this));
        } else {
            setOnClickListener(null);
            setClickable(false);
        }
        setVisibility(VISIBLE);
    }

    @Override
    public void _onClick(View view) {
        if (retryCallback != null) {
            retryCallback.onRetry();
        }
    }
}
