/*
 * Wraps every subclass layout in a shared title bar frame. setContentView, reached from
 * BaseActivity.onCreate, inflates activity_base_title_bar, places the subclass layout in its
 * content area and looks up the bar views, all before ButterKnife binding and initTitle. The
 * setters change the title text, right button, back visibility, bar visibility and loading view,
 * and they work only after that setup. titleBarHandler is a second ActivityHandler, cleared in
 * onDestroy along with handler.
 */
package com.star.app.context;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.star.app.R;

/**
 * An activity whose layout from getLayoutId sits under a title bar: back button on the left
 * (it finishes the activity), title in the middle, an optional image button on the right, and a
 * loading indicator over the content.
 */
public abstract class BaseTitleBarActivity extends BaseActivity {

    /**
     * Subclasses create it; its messages reach handleMessage.
     */
    public TitleBarHandler titleBarHandler = null;

    private View titleBarLayout = null;
    private View titleBarDivide = null;
    private View leftLayout = null;
    private TextView titleTv = null;
    private View rightLayout = null;
    private ImageView rightIv = null;
    private View loadingView = null;

    /**
     * Puts the given layout into the content area of the title bar layout.
     */
    @Override
    public void setContentView(int layoutResID) {
        // Calling super with the frame layout avoids recursing into this override.
        super.setContentView(R.layout.activity_base_title_bar);
        ViewGroup content = findViewById(R.id.title_bar_content_layout);
        // attachToRoot true adds the subclass layout to content directly, using content's layout
        // params.
        getLayoutInflater().inflate(layoutResID, content, true);
        loadingView = findViewById(R.id.title_bar_loading_view);
        // Runs inside setContentView, so the bar fields are set before initTitle can call the
        // setters.
        initTitleBar();
    }

    /**
     * A subclass that overrides this must call super, or the setters will find null fields.
     */
    public void initTitleBar() {
        titleBarLayout = findViewById(R.id.title_bar_layout);
        titleBarDivide = findViewById(R.id.title_bar_divide);
        leftLayout = findViewById(R.id.title_bar_left_layout);
        titleTv = findViewById(R.id.title_bar_title_tv);
        rightLayout = findViewById(R.id.title_bar_right_layout);
        rightIv = findViewById(R.id.title_bar_right_iv);
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls finish rather than onBackPressed, so any back handling an activity
                // overrides is skipped by this button.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy has already cleared handler; this clears the second handler the same
        // way.
        super.onDestroy();
        if (titleBarHandler != null) {
            titleBarHandler.removeCallbacksAndMessages(null);
        }
    }

    public void setTitleText(String title) {
        titleTv.setText(title);
    }

    /**
     * Shows the right button with the given image; 0 removes the button.
     */
    public void setRightImage(int resId) {
        // A resId of 0 also clears the image before the layout is hidden.
        rightIv.setImageResource(resId);
        rightLayout.setVisibility(resId == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * The clicked view is title_bar_right_layout.
     */
    public void setRightClickListener(View.OnClickListener listener) {
        rightLayout.setOnClickListener(listener);
    }

    public void setBackVisible(boolean visible) {
        // INVISIBLE keeps the back button's space in the layout, unlike GONE, which setRightImage
        // uses.
        leftLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void showTitleBar() {
        // The divider follows the bar, so showing or hiding one always does the same to the other.
        titleBarLayout.setVisibility(View.VISIBLE);
        titleBarDivide.setVisibility(View.VISIBLE);
    }

    public void hideTitleBar() {
        titleBarLayout.setVisibility(View.GONE);
        titleBarDivide.setVisibility(View.GONE);
    }

    public void showLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoadingView() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Adds nothing to ActivityHandler; the type only limits titleBarHandler to handlers built for
     * a title bar activity.
     */
    public static class TitleBarHandler extends ActivityHandler {

        public TitleBarHandler(BaseTitleBarActivity activity) {
            super(activity);
        }
    }
}
