/*
 * A LinearLayout that keeps only the bottom system-window inset for its own fitting. On KitKat and
 * later it stores the left, top and right insets in systemInsets and passes zero for them to the
 * superclass. Content can then extend under the status bar while the bottom inset is still
 * applied. Both entry points are final, so subclasses can't skip this stripping.
 */
package com.star.app.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.LinearLayout;

/**
 * 解决沉浸式状态栏的问题
 */
public class FitSystemLayout extends LinearLayout {
    /**
     * Indices 0, 1 and 2 hold the stripped left, top and right insets.
     */
    private int[] systemInsets = new int[4];

    public FitSystemLayout(Context context) {
        super(context);
    }

    public FitSystemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitSystemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FitSystemLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 4.4及以上记录并清除左、上、右三边的系统窗口边距，只保留底部边距
     */
    @Override
    protected final boolean fitSystemWindows(Rect insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            systemInsets[0] = insets.left;
            systemInsets[1] = insets.top;
            systemInsets[2] = insets.right;
            insets.left = 0;
            insets.top = 0;
            insets.right = 0;
            // The Rect is changed in place before the superclass sees it.
            return super.fitSystemWindows(insets);
        } else {
            return super.fitSystemWindows(insets);
        }
    }

    /**
     * API 20 及以上：记录左、上、右边距，只把底部边距交给父类处理
     */
    @Override
    public final WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            systemInsets[0] = insets.getSystemWindowInsetLeft();
            systemInsets[1] = insets.getSystemWindowInsetTop();
            systemInsets[2] = insets.getSystemWindowInsetRight();
            // replaceSystemWindowInsets returns a new object, so the bottom value is carried over
            // explicitly.
            return super.onApplyWindowInsets(insets.replaceSystemWindowInsets(0, 0, 0, insets.getSystemWindowInsetBottom()));
        } else {
            // The framework calls this method only from API 20 on, so this branch just returns its
            // input.
            return insets;
        }
    }
}
