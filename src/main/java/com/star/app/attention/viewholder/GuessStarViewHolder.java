/*
 * Builds a grid of guessed stars inside a FlexboxLayout. Stars are paired into horizontal
 * LinearLayout rows, each row is made to fill one flex line, and a see-more button goes last. The
 * constructor's list is built once, and bindStars rebuilds for a new list. A star tap hands the
 * current list entry to the AttentStarListener, and the see-more button asks it to show all stars.
 */
package com.star.app.attention.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayout;
import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.GuessStarInfo;
import com.star.app.listener.AttentStarListener;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.SafeClickListener;
import com.star.app.utils.AppUtils;

import java.util.ArrayList;

/**
 * 可能喜欢的明星
 */
@Deprecated
public class GuessStarViewHolder extends BaseViewHolder {

    @BindView(R.id.flex_box_layout)
    FlexboxLayout flexboxLayout;

    private Context context = null;
    private ArrayList<GuessStarInfo> stars = null;
    private AttentStarListener listener = null;

    /**
     * The rows are built here in the constructor, and again by bindStars for another list. The click
     * handlers read the list by index when tapped.
     */
    public GuessStarViewHolder(Context c, View view, ArrayList<GuessStarInfo> data, AttentStarListener l) {
        super(view);
        context = c;
        stars = data;
        listener = l;

        buildRows();
    }

    public void bindStars(ArrayList<GuessStarInfo> data) {
        // Only a different list reference triggers a rebuild. Passing the same list after changing
        // its contents keeps the old rows.
        if (data != stars) {
            stars = data;
            // Old rows are removed first because buildRows only appends.
            flexboxLayout.removeAllViews();
            buildRows();
        }
    }

    private void buildRows() {
        // A null or empty list builds nothing, not even the see-more button.
        if (stars != null && stars.size() > 0) {
            LinearLayout layout = null;
            for (int i = 0; i < stars.size(); i++) {
                // 每行两个明星
                if (i == 0 || (i % 2 == 0)) {
                    // Even indexes open a new row and odd ones join it. Five stars give rows
                    // [0,1], [2,3] and [4], and the lone last star spans its row because of its
                    // weight.
                    layout = new LinearLayout(context);
                    layout.setOrientation(LinearLayout.HORIZONTAL);
                    addStarView(layout, i);
                    flexboxLayout.addView(layout);
                    // This runs after addView, so the row already carries FlexboxLayout params for
                    // setFlexLayout to adjust.
                    setFlexLayout(layout);
                } else {
                    // layout is non-null here because index 0 always takes the branch above and
                    // creates it.
                    addStarView(layout, i);
                }
            }

            addMoreButton();
        }
    }

    private void addStarView(LinearLayout layout, final int index) {
        GuessStarInfo starInfo = stars.get(index);
        if (layout != null) {
            TextView starTv = new TextView(context);
            starTv.setBackgroundResource(R.drawable.shape_guess_star);
            int space = AppUtils.getDimensionPixelSize(R.dimen.dimen_size_10);
            starTv.setPadding(0, space, 0, space);
            starTv.setText(starInfo.getName());
            starTv.setTextColor(0xFF666666);
            starTv.setTextSize(13f);
            starTv.setGravity(Gravity.CENTER);
            starTv.setSingleLine();
            starTv.setLines(1);
            starTv.setEllipsize(TextUtils.TruncateAt.END);
            // addView gives the TextView default LinearLayout params, which makes the cast below
            // valid. Width 0 with weight 1 then splits the row equally between its stars.
            layout.addView(starTv);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) starTv.getLayoutParams();
            params.setMargins(space, 0, space, 0);
            params.width = 0;
            params.weight = 1f;

            starTv.setOnClickListener(new SafeClickListener(new ClickCallback() {
                @Override
                public void _onClick(View v) {
                    if (listener != null) {
                        listener.onGuessStarClick(stars.get(index));
                    }
                }
            }));
        }
    }

    private void addMoreButton() {
        int padTop = AppUtils.getDimensionPixelSize(R.dimen.dimen_size_10);
        int space = AppUtils.getDimensionPixelSize(R.dimen.dimen_size_5);
        TextView moreTv = new TextView(context);
        moreTv.setBackgroundResource(R.drawable.shape_guess_star_more);
        moreTv.setPadding(0, padTop, 0, padTop);
        moreTv.setText("查看更多");
        moreTv.setTextColor(0xFF00C3C3);
        moreTv.setTextSize(13f);
        moreTv.setGravity(Gravity.CENTER);
        flexboxLayout.addView(moreTv);

        // The button's side margin is the two dimensions added together, so it sits further in
        // than the rows, which use dimen_size_5 on all sides.
        setFlexLayout(moreTv, padTop + space, space);

        moreTv.setOnClickListener(new SafeClickListener(new ClickCallback() {
            @Override
            public void _onClick(View v) {
                if (listener != null) {
                    listener.showAllStars();
                }
            }
        }));
    }

    private void setFlexLayout(LinearLayout layout) {
        int space = AppUtils.getDimensionPixelSize(R.dimen.dimen_size_5);
        setFlexLayout(layout, space, space);
    }

    private void setFlexLayout(View view, int hSpace, int space) {
        ViewGroup.LayoutParams params = view.getLayoutParams();

        // A view not yet added to flexboxLayout has no params, fails this check and is left
        // unchanged. A flex basis of 1.0 asks for the full line, so each row and the button sit on
        // a line of their own.
        if (params instanceof FlexboxLayout.LayoutParams) {
            FlexboxLayout.LayoutParams flexParams = (FlexboxLayout.LayoutParams) params;
            flexParams.setMargins(hSpace, space, hSpace, space);
            flexParams.setFlexBasisPercent(1.0f);
        }
    }

}
