/*
 * A bottom bar of five tabs inflated from navigate_bar_layout, each a layout holding an icon and a
 * label. Taps on a tab layout go through SafeClickListener to _onClick, which passes a fixed
 * position to the registered NavigateListener: 1 home, 2 attention, 3 live, 4 discover, 5 mine.
 * Tapping doesn't change the highlight; only setSelectedTab does that, using the same numbers,
 * where 4 lights the data icon and label. With no listener set, taps do nothing.
 */
package com.star.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.star.app.R;
import com.star.app.listener.NavigateListener;
import com.star.app.listener.SafeClickListener;
import com.star.app.listener.ClickCallback;
import com.star.app.utils.AppUtils;

public class NavigateBar extends LinearLayout implements ClickCallback {
    private NavigateListener navigateListener = null;
    private ImageView homeIcon = null;
    private TextView homeText = null;
    private ImageView attentionIcon = null;
    private TextView attentionText = null;
    private LinearLayout liveLayout = null;
    private ImageView liveIcon = null;
    private TextView liveText = null;
    private ImageView dataIcon = null;
    private TextView dataText = null;
    private ImageView mineIcon = null;
    private TextView mineText = null;

    public NavigateBar(Context context) {
        super(context);
        initView(context);
    }

    public NavigateBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NavigateBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setOnNavigateListener(NavigateListener navigateListener) {
        this.navigateListener = navigateListener;
    }

    private void initView(Context context) {
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so its layout params are set here: wrap content with weight 1.
        // The root is then added as this bar's child.
        View root = inflate.inflate(R.layout.navigate_bar_layout, null);
        root.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
        homeIcon = root.findViewById(R.id.navigate_home_iv);
        homeText = root.findViewById(R.id.navigate_home_tv);
        liveLayout = root.findViewById(R.id.navigate_live_layout);
        liveIcon = root.findViewById(R.id.navigate_live_iv);
        liveText = root.findViewById(R.id.navigate_live_tv);
        attentionIcon = root.findViewById(R.id.navigate_attention_iv);
        attentionText = root.findViewById(R.id.navigate_attention_tv);
        dataIcon = root.findViewById(R.id.navigate_data_iv);
        dataText = root.findViewById(R.id.navigate_data_tv);
        mineIcon = root.findViewById(R.id.navigate_mine_iv);
        mineText = root.findViewById(R.id.navigate_mine_tv);
        // Clicks are attached to the whole tab layouts, whose ids are what _onClick switches on;
        // the icon and label views are only restyled.
        root.findViewById(R.id.navigate_home_layout).setOnClickListener(new SafeClickListener(this));
        root.findViewById(R.id.navigate_live_layout).setOnClickListener(new SafeClickListener(this));
        root.findViewById(R.id.navigate_attention_layout).setOnClickListener(new SafeClickListener(this));
        root.findViewById(R.id.navigate_discover_layout).setOnClickListener(new SafeClickListener(this));
        root.findViewById(R.id.navigate_mine_layout).setOnClickListener(new SafeClickListener(this));
        addView(root);
    }

    /**
     * Every call resets all five tabs, giving the focus style to the tab matching position and the
     * default style to the rest. A position outside 1 to 5 leaves all five in the default style.
     * Both colours are looked up again on each call.
     */
    public void setSelectedTab(int position) {
        int textColor = AppUtils.getColorValue(R.color.color_navigate_text_default);
        int textColorFocus = AppUtils.getColorValue(R.color.color_navigate_text_focus);
        if (position == 1) {
            homeIcon.setImageResource(R.drawable.home_icon_focus);
            homeText.setTextColor(textColorFocus);
        } else {
            homeIcon.setImageResource(R.drawable.home_icon_default);
            homeText.setTextColor(textColor);
        }
        if (position == 3) {
            liveIcon.setImageResource(R.drawable.live_icon_focus);
            liveText.setTextColor(textColorFocus);
        } else {
            liveIcon.setImageResource(R.drawable.live_icon_default);
            liveText.setTextColor(textColor);
        }
        if (position == 2) {
            attentionIcon.setImageResource(R.drawable.attention_icon_focus);
            attentionText.setTextColor(textColorFocus);
        } else {
            attentionIcon.setImageResource(R.drawable.attention_icon_default);
            attentionText.setTextColor(textColor);
        }
        if (position == 4) {
            dataIcon.setImageResource(R.drawable.data_icon_focus);
            dataText.setTextColor(textColorFocus);
        } else {
            dataIcon.setImageResource(R.drawable.data_icon_default);
            dataText.setTextColor(textColor);
        }
        if (position == 5) {
            mineIcon.setImageResource(R.drawable.mine_icon_focus);
            mineText.setTextColor(textColorFocus);
        } else {
            mineIcon.setImageResource(R.drawable.mine_icon_default);
            mineText.setTextColor(textColor);
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE. Hiding the live tab doesn't change
     * the positions the other tabs report.
     */
    public void setLiveVisibility(int visibility) {
        if (liveLayout != null) {
            liveLayout.setVisibility(visibility);
        }
    }

    @Override
    public void _onClick(View view) {
        if (navigateListener == null) {
            return;
        }
        // Ids other than the five tab layouts fall through without calling the listener.
        switch (view.getId()) {
            case R.id.navigate_home_layout:
                navigateListener.onNavigate(1);
                break;
            case R.id.navigate_live_layout:
                navigateListener.onNavigate(3);
                break;
            case R.id.navigate_attention_layout:
                navigateListener.onNavigate(2);
                break;
            case R.id.navigate_discover_layout:
                // The discover layout reports 4, the same position setSelectedTab uses for the
                // data tab.
                navigateListener.onNavigate(4);
                break;
            case R.id.navigate_mine_layout:
                navigateListener.onNavigate(5);
                break;
        }
    }
}
