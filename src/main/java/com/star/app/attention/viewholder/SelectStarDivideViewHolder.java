/*
 * Sets the label of a divider row in the star picker list.
 */
package com.star.app.attention.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;

/**
 * 加关注时的明星divide分隔线
 */
@Deprecated
public class SelectStarDivideViewHolder extends BaseViewHolder {

    @BindView(R.id.divide_name_tv)
    TextView divideNameTv;

    public SelectStarDivideViewHolder(View view) {
        super(view);
    }

    public void bindDivide(String lable) {
        // Unlike DivideViewHolder, the label is set unconditionally, so a null label clears the
        // text.
        divideNameTv.setText(lable);
    }

}
