/*
 * Binds one message row whose card can be shifted sideways to reveal a checkbox in edit mode. bind
 * reads the parent's current scroll to decide whether to shift or restore it, then wires or clears
 * the click listeners. Last, it fills the texts and sets the card's bottom margin.
 */
package com.star.app.mine.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.MyMessageInfo;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.SafeClickListener;
import com.star.app.utils.AppUtils;
import com.star.app.widgets.DefCardView;

/**
 * @desc 消息列表条目 ViewHolder
 */
public class MyMessageViewHolder extends BaseViewHolder {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.card_view)
    DefCardView cardView;
    @BindView(R.id.checkbox)
    CheckBox checkBox;

    /**
     * Resolved once per holder and used as the shift distance for the card's parent in edit mode.
     */
    private final int cardMargin = AppUtils.getDimensionPixelSize(R.dimen.dimen_size_15);
    private boolean editMode = false;

    public MyMessageViewHolder(View view) {
        super(view);
    }

    public void setEditMode(boolean edit) {
        this.editMode = edit;
    }

    public void bind(final MyMessageInfo info, final boolean isLast) {
        //因为编辑状态下，条目向左平移了，这时再初始化该条目，需要重新复原
        int scrollX = ((View) cardView.getParent()).getScrollX();
        if (editMode) {
            // Shifts only when the parent sits at scroll 0, so a recycled row that is already
            // shifted is not shifted twice.
            if (scrollX == 0) {
                checkBox.setVisibility(View.VISIBLE);
                cardView.scrollParentTo(-cardMargin, 0);
            }

            // Installed before setChecked, so restoring the state writes into this row's info; in
            // the reverse order the previous bean's listener would receive the new row's state.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isCheck) {
                    info.isCheck = isCheck;
                }
            });
            if (info != null) {
                checkBox.setChecked(info.isCheck);
            }

            cardView.setOnClickListener(new SafeClickListener(new ClickCallback() {
                @Override
                public void _onClick(View view) {
                    // Toggling the box fires the listener above, so a card tap updates
                    // info.isCheck too.
                    checkBox.setChecked(!checkBox.isChecked());
                }
            }));

        } else {
            if (scrollX != 0) {
                checkBox.setVisibility(View.GONE);
                cardView.scrollParentTo(0, 0);
            }

            // Clearing both listeners stops a recycled row from changing a bean it no longer
            // shows.
            checkBox.setOnCheckedChangeListener(null);
            cardView.setOnClickListener(null);
        }

        if (info != null) {
            timeTv.setText(info.getPublishDate());
            titleTv.setText(info.getTitle());
            contentTv.setText(info.getContent());

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cardView.getLayoutParams();
            // The last row gets the dimen_size_20 bottom margin, and every other row gets
            // dimen_size_5.
            if (isLast) {
                params.bottomMargin = AppUtils.getDimensionPixelSize(R.dimen.dimen_size_20);
            } else {
                params.bottomMargin = AppUtils.getDimensionPixelSize(R.dimen.dimen_size_5);
            }
        }
    }
}
