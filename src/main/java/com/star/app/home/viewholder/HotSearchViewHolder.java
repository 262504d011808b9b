/*
 * Shows one hot-search keyword row and reports a tap on it through the SearchCallback given at
 * construction. bindData accepts either a HotSearchInfo, whose name is used, or a plain String
 * keyword. Both paths set the label and install a fresh click handler, so a recycled row reports
 * the keyword of its latest binding. Any other object type, or null, leaves the row showing what
 * it held before.
 */
package com.star.app.home.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.HotSearchInfo;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.SafeClickListener;
import com.star.app.listener.SearchCallback;

public class HotSearchViewHolder extends BaseViewHolder {

    @BindView(R.id.hot_search_name_tv)
    TextView searchNameTv;

    @BindView(R.id.hot_search_name_layout)
    RelativeLayout rootLayout;
    /**
     * May be null; each click handler checks it before calling.
     */
    private SearchCallback listener = null;

    public HotSearchViewHolder(View view, SearchCallback listener) {
        super(view);
        this.listener = listener;
    }

    public void bindData(Object object) {
        if (object != null) {
            if(object instanceof HotSearchInfo){
                final HotSearchInfo info = (HotSearchInfo) object;
                searchNameTv.setText(info.getName());
                // The handler keeps this info object and reads its name when the row is tapped.
                rootLayout.setOnClickListener(new SafeClickListener(new ClickCallback() {
                    @Override
                    public void _onClick(View v) {
                        if(listener != null){
                            listener.onSearchClick(info.getName());
                        }
                    }
                }));
            }else if(object instanceof String){
                final String keyword = (String) object;
                searchNameTv.setText(keyword);
                rootLayout.setOnClickListener(new SafeClickListener(new ClickCallback() {
                    @Override
                    public void _onClick(View v) {
                        if(listener != null){
                            listener.onSearchClick(keyword);
                        }
                    }
                }));
            }
        }
    }
}
