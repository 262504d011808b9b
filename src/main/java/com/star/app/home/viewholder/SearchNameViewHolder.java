/*
 * Draws the header rows that divide the search page into sections, or the no-hot-search notice.
 * The caller passes a string, and bindData compares it with five section-name resources. A match
 * shows the divider with its title; only the hot-search header shows the change control that asks
 * the listener for the next page, and only the history header shows the clear-history icon. The
 * empty-notice string hides the divider and shows the notice instead. Any other string changes
 * nothing.
 */
package com.star.app.home.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.SafeClickListener;
import com.star.app.listener.SearchCallback;
import com.star.app.utils.AppUtils;

public class SearchNameViewHolder extends BaseViewHolder {

    @BindView(R.id.no_hot_search_tv)
    TextView noDataTv;

    @BindView(R.id.search_divide_layout)
    RelativeLayout divideLayout;

    //分割名称
    @BindView(R.id.divide_name_tv)
    TextView divideNameTv;

    @BindView(R.id.change_layout)
    RelativeLayout changeLayout;

    @BindView(R.id.clear_history_iv)
    ImageView clearHistoryIv;

    /**
     * May be null; each click handler checks it before calling.
     */
    private SearchCallback listener = null;

    public SearchNameViewHolder(View view, SearchCallback listener) {
        super(view);
        this.listener = listener;
    }

    public void bindData(String name) {
        if (name != null) {
            // Only these five names count as section headers. Matching is exact string equality
            // against the resources, so any difference in spelling or spacing falls through to the
            // empty-notice check.
            if(AppUtils.getStringValue(R.string.hot_search).equals(name)
                    || AppUtils.getStringValue(R.string.close_star).equals(name)
                    || AppUtils.getStringValue(R.string.close_article).equals(name)
                    || AppUtils.getStringValue(R.string.guess_star).equals(name)
                    || AppUtils.getStringValue(R.string.search_history).equals(name)){
                divideLayout.setVisibility(View.VISIBLE);
                noDataTv.setVisibility(View.GONE);

                if(AppUtils.getStringValue(R.string.hot_search).equals(name)){
                    divideNameTv.setText("热门搜索");
                    changeLayout.setVisibility(View.VISIBLE);
                    changeLayout.setOnClickListener(new SafeClickListener(new ClickCallback() {
                        @Override
                        public void _onClick(View v) {
                            if(listener != null){
                               listener.loadNextPage();
                            }
                        }
                    }));
                }else{
                    // Hiding the control and clearing its listener together keeps a recycled
                    // hot-search row from firing loadNextPage under another header.
                    changeLayout.setVisibility(View.GONE);
                    changeLayout.setOnClickListener(null);
                }

                if(AppUtils.getStringValue(R.string.search_history).equals(name)){
                    divideNameTv.setText("历史搜索");
                    clearHistoryIv.setVisibility(View.VISIBLE);
                    clearHistoryIv.setOnClickListener(new SafeClickListener(new ClickCallback() {
                        @Override
                        public void _onClick(View v) {
                            if(listener != null){
                               listener.onClearHistoryClick();
                            }
                        }
                    }));
                }else{
                    // The same reset for the clear icon, so only the history header can trigger
                    // onClearHistoryClick.
                    clearHistoryIv.setVisibility(View.GONE);
                    clearHistoryIv.setOnClickListener(null);
                }

                // Titles for the remaining three sections; the hot-search and history headers got
                // theirs above.
                if(AppUtils.getStringValue(R.string.close_star).equals(name)){
                    divideNameTv.setText("相关明星");
                }else if(AppUtils.getStringValue(R.string.close_article).equals(name)){
                    divideNameTv.setText("相关文章");
                }else if(AppUtils.getStringValue(R.string.guess_star).equals(name)){
                    divideNameTv.setText("猜你喜欢");
                }
            }else if(AppUtils.getStringValue(R.string.no_hot_search).equals(name)) {
                // The notice row hides the divider entirely and shows the no-data text.
                divideLayout.setVisibility(View.GONE);
                noDataTv.setVisibility(View.VISIBLE);
            }
        }
    }
}
